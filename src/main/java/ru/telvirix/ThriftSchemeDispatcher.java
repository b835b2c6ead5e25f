/*
 * Holds Thrift tuple-scheme write and read logic for many record classes, picking one by the
 * schemeId fixed at construction: ids 0 to 28 each select a class and any other id selects
 * SingleOptionalBlock. Both methods first cast base to that class, then check the protocol. In
 * write, records with optional fields collect the set ones into a BitSet, text records read their
 * string field and enum records read their kind's value; read hands the protocol to
 * StringUtils.fail for all ids but 21. Case 21, EmptyRecord, is the only one that returns
 * normally, and only with a null protocol.
 */
package ru.telvirix;

import java.util.BitSet;

import org.apache.thrift.TBase;

public final class ThriftSchemeDispatcher extends TupleSchemeBase {
    /**
     * Read by both write and read to pick the record class; the constructor takes any int without
     * a range check, so ids below 0 or above 28 silently resolve to the default
     * SingleOptionalBlock case.
     */
    public final int schemeId;

    public ThriftSchemeDispatcher(int schemeId) {
        this.schemeId = schemeId;
    }

    // Only a null protocol passes the tuple cast; writing to it then fails.
    @Override
    public final void write(TupleProtocol protocol, TBase base) {
        // Each case casts base before anything else, so a record of the wrong class for this
        // schemeId throws ClassCastException before the protocol or any field is examined.
        switch (schemeId) {
            case 0: {
                SingleOptionalRecord record = (SingleOptionalRecord) base;
                if (protocol != null) {
                    throw new ClassCastException();
                }
                // Bit 0 stands for the only optional field: isSetValue true gives {0}, false
                // leaves the BitSet empty.
                BitSet optionals = new BitSet();
                if (record.isSetValue()) {
                    optionals.set(0);
                }
                throw null;
            }
            case 1: {
                OptionalPairRecord record = (OptionalPairRecord) base;
                if (protocol != null) {
                    throw new ClassCastException();
                }
                // Bits follow field order, first at 0 and second at 1: first set alone gives {0},
                // both set gives {0, 1}, neither leaves the set empty.
                BitSet optionals = new BitSet();
                if (record.isSetFirst()) {
                    optionals.set(0);
                }
                if (record.isSetSecond()) {
                    optionals.set(1);
                }
                throw null;
            }
            case 2: {
                SingleOptionalEntry record = (SingleOptionalEntry) base;
                if (protocol != null) {
                    throw new ClassCastException();
                }
                // Same one-bit layout as case 0, for SingleOptionalEntry.
                BitSet optionals = new BitSet();
                if (record.isSetValue()) {
                    optionals.set(0);
                }
                throw null;
            }
            case 3: {
                OptionalPairEntry record = (OptionalPairEntry) base;
                if (protocol != null) {
                    throw new ClassCastException();
                }
                // Same two-bit layout as case 1, for OptionalPairEntry.
                BitSet optionals = new BitSet();
                if (record.isSetFirst()) {
                    optionals.set(0);
                }
                if (record.isSetSecond()) {
                    optionals.set(1);
                }
                throw null;
            }
            case 4: {
                TextRecord record = (TextRecord) base;
                // Text records carry no optional bitmap and the protocol test is inverted against
                // the optional cases: the string field is read only on the null-protocol branch,
                // and a non-null protocol falls through to the ClassCastException below.
                if (protocol == null) {
                    String value = record.value;
                    throw null;
                }
                throw new ClassCastException();
            }
            case 5: {
                OptionalPairItem record = (OptionalPairItem) base;
                if (protocol != null) {
                    throw new ClassCastException();
                }
                // OptionalPairItem reuses the first-at-0, second-at-1 layout of case 1.
                BitSet optionals = new BitSet();
                if (record.isSetFirst()) {
                    optionals.set(0);
                }
                if (record.isSetSecond()) {
                    optionals.set(1);
                }
                throw null;
            }
            case 6: {
                OptionalPairNode record = (OptionalPairNode) base;
                if (protocol != null) {
                    throw new ClassCastException();
                }
                // OptionalPairNode has the same layout, so only the record class differs from case
                // 5.
                BitSet optionals = new BitSet();
                if (record.isSetFirst()) {
                    optionals.set(0);
                }
                if (record.isSetSecond()) {
                    optionals.set(1);
                }
                throw null;
            }
            case 7: {
                TextEntry record = (TextEntry) base;
                // Same inverted test as case 4, reading TextEntry.value.
                if (protocol == null) {
                    String value = record.value;
                    throw null;
                }
                throw new ClassCastException();
            }
            case 8: {
                EnumRecord record = (EnumRecord) base;
                if (protocol == null) {
                    // Calling getValue dereferences kind, so a record whose kind is null throws
                    // NullPointerException at this line.
                    record.kind.getValue();
                    throw null;
                }
                throw new ClassCastException();
            }
            case 9: {
                OptionalPairUnit record = (OptionalPairUnit) base;
                if (protocol != null) {
                    throw new ClassCastException();
                }
                // Pair layout again for OptionalPairUnit: bit 0 for first, bit 1 for second.
                BitSet optionals = new BitSet();
                if (record.isSetFirst()) {
                    optionals.set(0);
                }
                if (record.isSetSecond()) {
                    optionals.set(1);
                }
                throw null;
            }
            case 10: {
                OptionalPairElement record = (OptionalPairElement) base;
                if (protocol != null) {
                    throw new ClassCastException();
                }
                // OptionalPairElement, same pair layout.
                BitSet optionals = new BitSet();
                if (record.isSetFirst()) {
                    optionals.set(0);
                }
                if (record.isSetSecond()) {
                    optionals.set(1);
                }
                throw null;
            }
            case 11: {
                OptionalPairPart record = (OptionalPairPart) base;
                if (protocol != null) {
                    throw new ClassCastException();
                }
                // OptionalPairPart, same pair layout; second set alone gives {1}.
                BitSet optionals = new BitSet();
                if (record.isSetFirst()) {
                    optionals.set(0);
                }
                if (record.isSetSecond()) {
                    optionals.set(1);
                }
                throw null;
            }
            case 12: {
                TextItem record = (TextItem) base;
                // TextItem follows the case 4 pattern.
                if (protocol == null) {
                    String value = record.value;
                    throw null;
                }
                throw new ClassCastException();
            }
            case 13: {
                TextBlock record = (TextBlock) base;
                // TextBlock holds its string in text rather than value; otherwise the case 4
                // pattern.
                if (protocol == null) {
                    String text = record.text;
                    throw null;
                }
                throw new ClassCastException();
            }
            case 14: {
                EnumEntry record = (EnumEntry) base;
                // Same as case 8 for EnumEntry: a null kind fails on the getValue call.
                if (protocol == null) {
                    record.kind.getValue();
                    throw null;
                }
                throw new ClassCastException();
            }
            case 15: {
                TextNode record = (TextNode) base;
                // TextNode follows the case 4 pattern.
                if (protocol == null) {
                    String value = record.value;
                    throw null;
                }
                throw new ClassCastException();
            }
            case 16: {
                TextUnit record = (TextUnit) base;
                // TextUnit, like case 15.
                if (protocol == null) {
                    String value = record.value;
                    throw null;
                }
                throw new ClassCastException();
            }
            case 17: {
                OptionalPairBlock record = (OptionalPairBlock) base;
                if (protocol != null) {
                    throw new ClassCastException();
                }
                // OptionalPairBlock, same pair layout.
                BitSet optionals = new BitSet();
                if (record.isSetFirst()) {
                    optionals.set(0);
                }
                if (record.isSetSecond()) {
                    optionals.set(1);
                }
                throw null;
            }
            case 18: {
                TextElement record = (TextElement) base;
                // TextElement follows the case 4 pattern.
                if (protocol == null) {
                    String value = record.value;
                    throw null;
                }
                throw new ClassCastException();
            }
            case 19: {
                TextPart record = (TextPart) base;
                // TextPart follows the case 4 pattern.
                if (protocol == null) {
                    String value = record.value;
                    throw null;
                }
                throw new ClassCastException();
            }
            case 20: {
                OptionalPairSection record = (OptionalPairSection) base;
                if (protocol != null) {
                    throw new ClassCastException();
                }
                // OptionalPairSection, same pair layout.
                BitSet optionals = new BitSet();
                if (record.isSetFirst()) {
                    optionals.set(0);
                }
                if (record.isSetSecond()) {
                    optionals.set(1);
                }
                throw null;
            }
            case 21: {
                EmptyRecord record = (EmptyRecord) base;
                // EmptyRecord has no fields, so no BitSet is built; with a null protocol write
                // returns normally here, and this case and read's case 21 are the only paths in
                // either method that complete without throwing.
                if (protocol != null) {
                    throw new ClassCastException();
                }
                return;
            }
            case 22: {
                SingleOptionalItem record = (SingleOptionalItem) base;
                if (protocol != null) {
                    throw new ClassCastException();
                }
                // SingleOptionalItem uses the one-bit layout of case 0.
                BitSet optionals = new BitSet();
                if (record.isSetValue()) {
                    optionals.set(0);
                }
                throw null;
            }
            case 23: {
                SingleOptionalNode record = (SingleOptionalNode) base;
                if (protocol != null) {
                    throw new ClassCastException();
                }
                // SingleOptionalNode, same one-bit layout.
                BitSet optionals = new BitSet();
                if (record.isSetValue()) {
                    optionals.set(0);
                }
                throw null;
            }
            case 24: {
                FlaggedRecord record = (FlaggedRecord) base;
                if (protocol != null) {
                    throw new ClassCastException();
                }
                // FlaggedRecord adds two flags from issetBitfield after its value bit: bitfield
                // bit 0 becomes optional bit 1 and bitfield bit 1 becomes optional bit 2. Example:
                // value set with issetBitfield 2 gives {0, 2}; value unset with issetBitfield 3
                // gives {1, 2}.
                BitSet optionals = new BitSet();
                if (record.isSetValue()) {
                    optionals.set(0);
                }
                if ((record.issetBitfield & 1) != 0) {
                    optionals.set(1);
                }
                if ((record.issetBitfield & 2) != 0) {
                    optionals.set(2);
                }
                throw null;
            }
            case 25: {
                SingleOptionalUnit record = (SingleOptionalUnit) base;
                if (protocol != null) {
                    throw new ClassCastException();
                }
                // SingleOptionalUnit, same one-bit layout as case 0.
                BitSet optionals = new BitSet();
                if (record.isSetValue()) {
                    optionals.set(0);
                }
                throw null;
            }
            case 26: {
                SingleOptionalElement record = (SingleOptionalElement) base;
                if (protocol != null) {
                    throw new ClassCastException();
                }
                // SingleOptionalElement, same one-bit layout.
                BitSet optionals = new BitSet();
                if (record.isSetValue()) {
                    optionals.set(0);
                }
                throw null;
            }
            case 27: {
                SingleOptionalPart record = (SingleOptionalPart) base;
                if (protocol != null) {
                    throw new ClassCastException();
                }
                // SingleOptionalPart, same one-bit layout.
                BitSet optionals = new BitSet();
                if (record.isSetValue()) {
                    optionals.set(0);
                }
                throw null;
            }
            case 28: {
                OptionalPairSegment record = (OptionalPairSegment) base;
                if (protocol != null) {
                    throw new ClassCastException();
                }
                // OptionalPairSegment, same pair layout.
                BitSet optionals = new BitSet();
                if (record.isSetFirst()) {
                    optionals.set(0);
                }
                if (record.isSetSecond()) {
                    optionals.set(1);
                }
                throw null;
            }
            default: {
                // Reached for every schemeId outside 0 to 28, negatives included;
                // SingleOptionalBlock uses the one-bit layout of case 0.
                SingleOptionalBlock record = (SingleOptionalBlock) base;
                if (protocol != null) {
                    throw new ClassCastException();
                }
                BitSet optionals = new BitSet();
                if (record.isSetValue()) {
                    optionals.set(0);
                }
                throw null;
            }
        }
    }

    /**
     * Uses the same schemeId-to-class mapping as write, so a record of the wrong class throws
     * ClassCastException before StringUtils.fail is reached.
     */
    @Override
    public final void read(TupleProtocol protocol, TBase base) {
        switch (schemeId) {
            case 0: {
                SingleOptionalRecord record = (SingleOptionalRecord) base;
                // Each non-empty case passes the protocol to StringUtils.fail and throws what it
                // returns.
                throw StringUtils.fail(protocol);
            }
            case 1: {
                OptionalPairRecord record = (OptionalPairRecord) base;
                throw StringUtils.fail(protocol);
            }
            case 2: {
                SingleOptionalEntry record = (SingleOptionalEntry) base;
                throw StringUtils.fail(protocol);
            }
            case 3: {
                OptionalPairEntry record = (OptionalPairEntry) base;
                throw StringUtils.fail(protocol);
            }
            case 4: {
                TextRecord record = (TextRecord) base;
                // Text, enum and optional-field records take the same path here; only write tells
                // them apart.
                throw StringUtils.fail(protocol);
            }
            case 5: {
                OptionalPairItem record = (OptionalPairItem) base;
                throw StringUtils.fail(protocol);
            }
            case 6: {
                OptionalPairNode record = (OptionalPairNode) base;
                throw StringUtils.fail(protocol);
            }
            case 7: {
                TextEntry record = (TextEntry) base;
                throw StringUtils.fail(protocol);
            }
            case 8: {
                EnumRecord record = (EnumRecord) base;
                // Read's enum case never touches kind, so a null kind does not matter here, unlike
                // in write.
                throw StringUtils.fail(protocol);
            }
            case 9: {
                OptionalPairUnit record = (OptionalPairUnit) base;
                throw StringUtils.fail(protocol);
            }
            case 10: {
                OptionalPairElement record = (OptionalPairElement) base;
                throw StringUtils.fail(protocol);
            }
            case 11: {
                OptionalPairPart record = (OptionalPairPart) base;
                throw StringUtils.fail(protocol);
            }
            case 12: {
                TextItem record = (TextItem) base;
                throw StringUtils.fail(protocol);
            }
            case 13: {
                TextBlock record = (TextBlock) base;
                throw StringUtils.fail(protocol);
            }
            case 14: {
                EnumEntry record = (EnumEntry) base;
                throw StringUtils.fail(protocol);
            }
            case 15: {
                TextNode record = (TextNode) base;
                throw StringUtils.fail(protocol);
            }
            case 16: {
                TextUnit record = (TextUnit) base;
                throw StringUtils.fail(protocol);
            }
            case 17: {
                OptionalPairBlock record = (OptionalPairBlock) base;
                throw StringUtils.fail(protocol);
            }
            case 18: {
                TextElement record = (TextElement) base;
                throw StringUtils.fail(protocol);
            }
            case 19: {
                TextPart record = (TextPart) base;
                throw StringUtils.fail(protocol);
            }
            case 20: {
                OptionalPairSection record = (OptionalPairSection) base;
                throw StringUtils.fail(protocol);
            }
            case 21: {
                EmptyRecord record = (EmptyRecord) base;
                // Case 21 alone checks the protocol in read, throwing ClassCastException for a
                // non-null one and returning for null, matching write's case 21.
                if (protocol != null) {
                    throw new ClassCastException();
                }
                return;
            }
            case 22: {
                SingleOptionalItem record = (SingleOptionalItem) base;
                throw StringUtils.fail(protocol);
            }
            case 23: {
                SingleOptionalNode record = (SingleOptionalNode) base;
                throw StringUtils.fail(protocol);
            }
            case 24: {
                FlaggedRecord record = (FlaggedRecord) base;
                // issetBitfield is not consulted in read; the protocol goes straight to
                // StringUtils.fail.
                throw StringUtils.fail(protocol);
            }
            case 25: {
                SingleOptionalUnit record = (SingleOptionalUnit) base;
                throw StringUtils.fail(protocol);
            }
            case 26: {
                SingleOptionalElement record = (SingleOptionalElement) base;
                throw StringUtils.fail(protocol);
            }
            case 27: {
                SingleOptionalPart record = (SingleOptionalPart) base;
                throw StringUtils.fail(protocol);
            }
            case 28: {
                OptionalPairSegment record = (OptionalPairSegment) base;
                throw StringUtils.fail(protocol);
            }
            default: {
                // Any id above 28 or below 0 reads as SingleOptionalBlock, mirroring write's
                // default.
                SingleOptionalBlock record = (SingleOptionalBlock) base;
                throw StringUtils.fail(protocol);
            }
        }
    }

}
