/*
 * Models an authentication reply with a required token string, a required services map and an
 * optional options map, and plugs into Thrift through TBase. Reading and writing go to scheme
 * factories that the static block stores in SCHEMES under fp.class and or.class, and both b and i
 * look up the fp.class entry. Ordering, equality and printing each treat a null field as unset.
 * validate rejects a struct whose token or services map is missing.
 */
package ru.telvirix;

import java.io.Serializable;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

import org.apache.thrift.TBase;
import org.apache.thrift.scheme.SchemeFactory;

public final class AuthenticationResult implements TBase, Serializable, Cloneable, Comparable {
    /**
     * Each descriptor pairs a field name with a byte code and a short number, 1 to 3 in field
     * order; services and options share code 13.
     */
    public static final FieldDescriptor2 TOKEN_FIELD_DESC = new FieldDescriptor2("token", (byte) 11, (short) 1);
    public static final FieldDescriptor2 SERVICES_FIELD_DESC = new FieldDescriptor2("services", (byte) 13, (short) 2);
    public static final FieldDescriptor2 OPTIONS_FIELD_DESC = new FieldDescriptor2("options", (byte) 13, (short) 3);
    /**
     * Optional field where null means unset; toString, compareTo and deepEquals test it through
     * isSetOptions.
     */
    public HashMap options;
    public HashMap services;
    public String token;
    /**
     * Filled once in the static block from an EnumMap keyed by AuthenticationResultField and
     * wrapped read-only, so any later put throws UnsupportedOperationException.
     */
    public static final Map metaDataMap;
    public static final HashMap SCHEMES = new HashMap();


    public AuthenticationResult() {
        AuthenticationResultField field = AuthenticationResultField.TOKEN;
    }

    public final boolean isSetOptions() {
        return this.options != null;
    }

    /**
     * Reads into this instance by taking a scheme from the factory stored under fp.class and
     * passing it iprot and this object.
     */
    @Override
    public final void b(bq iprot) throws ProtocolException {
        ((SchemeFactory) SCHEMES.get(fp.class)).a().a(iprot, this);
    }

    /**
     * Compares field by field in declaration order. For each of token, services and options, an
     * unset value sorts before a set one because Boolean false compares below true, and values are
     * compared only when both are set. For example, a null token against "abc" returns -1 at once,
     * without looking at services.
     */
    @Override
    public final int compareTo(Object other) {
        // An argument of any other type throws ClassCastException at this cast.
        AuthenticationResult typedOther = (AuthenticationResult) other;
        int lastComparison = 0;
        if (!this.getClass().equals(typedOther.getClass())) {
            return this.getClass().getName().compareTo(this.getClass().getName());
        } else {
            lastComparison = Boolean.valueOf(this.token != null).compareTo(Boolean.valueOf(typedOther.token != null));
            if (lastComparison != 0) {
                return lastComparison;
            } else {
                if (this.token != null) {
                    lastComparison = this.token.compareTo(typedOther.token);
                    if (lastComparison != 0) {
                        return lastComparison;
                    }
                }

                lastComparison = Boolean.valueOf(this.services != null).compareTo(Boolean.valueOf(typedOther.services != null));
                if (lastComparison != 0) {
                    return lastComparison;
                } else {
                    if (this.services != null) {
                        // Maps are ordered by BaseMenuItem.compareMaps, and any nonzero result
                        // ends the comparison.
                        lastComparison = BaseMenuItem.compareMaps(this.services, typedOther.services);
                        if (lastComparison != 0) {
                            return lastComparison;
                        }
                    }

                    lastComparison = Boolean.valueOf(this.isSetOptions()).compareTo(Boolean.valueOf(typedOther.isSetOptions()));
                    if (lastComparison != 0) {
                        return lastComparison;
                    } else {
                        if (this.isSetOptions()) {
                            lastComparison = BaseMenuItem.compareMaps(this.options, typedOther.options);
                            if (lastComparison != 0) {
                                return lastComparison;
                            }
                        }

                        // Reached only when all three fields are either unset on both sides or
                        // compare as equal.
                        return 0;
                    }
                }
            }
        }
    }

    /**
     * Only token and services are required, so a null options map passes. Token is checked first,
     * so when both are missing the message names token.
     */
    public final void validate() throws MissingFieldException {
        if (this.token == null) {
            throw new MissingFieldException("Required field \'token\' was not present! Struct: " + this.toString());
        } else if (this.services == null) {
            throw new MissingFieldException("Required field \'services\' was not present! Struct: " + this.toString());
        }
    }

    @Override
    public final boolean equals(Object that) {
        if (that == null) {
            return false;
        } else if (that instanceof AuthenticationResult) {
            return this.deepEquals((AuthenticationResult) that);
        } else {
            return false;
        }
    }

    /**
     * For each field, two nulls count as equal, one null against a value is unequal, and two
     * values are compared with equals; the first mismatch returns false.
     */
    public final boolean deepEquals(AuthenticationResult that) {
        if (that == null) {
            return false;
        } else {
            boolean this_present_token = this.token != null;
            boolean that_present_token = that.token != null;
            if (this_present_token || that_present_token) {
                if (!this_present_token || !that_present_token) {
                    return false;
                }

                if (!this.token.equals(that.token)) {
                    return false;
                }
            }

            boolean this_present_services = this.services != null;
            boolean that_present_services = that.services != null;
            if (this_present_services || that_present_services) {
                if (!this_present_services || !that_present_services) {
                    return false;
                }

                if (!this.services.equals(that.services)) {
                    return false;
                }
            }

            boolean this_present_options = this.isSetOptions();
            boolean that_present_options = that.isSetOptions();
            if (this_present_options || that_present_options) {
                if (!this_present_options || !that_present_options) {
                    return false;
                }

                if (!this.options.equals(that.options)) {
                    return false;
                }
            }

            return true;
        }
    }

    /**
     * Returns the same value for every instance, so equal objects always share a hash as the
     * contract requires.
     */
    @Override
    public final int hashCode() {
        return 0;
    }

    /**
     * Writes this struct to oprot through the same fp.class scheme that b uses for reading.
     */
    @Override
    public final void i(bq oprot) throws ProtocolException {
        ((SchemeFactory) SCHEMES.get(fp.class)).a().b(oprot, this);
    }

    /**
     * Token and services always print, with null shown as the word null; options appears only when
     * set. For example, a struct with a null options map prints as AuthenticationResult(token:t,
     * services:{}).
     */
    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("AuthenticationResult(");
        sb.append("token:");
        if (this.token == null) {
            sb.append("null");
        } else {
            sb.append(this.token);
        }

        sb.append(", ");
        sb.append("services:");
        if (this.services == null) {
            sb.append("null");
        } else {
            sb.append(this.services);
        }

        if (this.isSetOptions()) {
            sb.append(", ");
            sb.append("options:");
            if (this.options == null) {
                sb.append("null");
            } else {
                sb.append(this.options);
            }
        }

        sb.append(")");
        return sb.toString();
    }

    static {
        // Registers IndexedSchemeFactory instances built with 8 and 9, then builds the per-field
        // metadata map and passes it to qb.a together with this class.
        IndexedSchemeFactory defaultFactory = new IndexedSchemeFactory(8);
        SCHEMES.put(fp.class, defaultFactory);
        IndexedSchemeFactory alternateFactory = new IndexedSchemeFactory(9);
        SCHEMES.put(or.class, alternateFactory);
        EnumMap tmpMap = new EnumMap(AuthenticationResultField.class);
        tmpMap.put(AuthenticationResultField.TOKEN, new qb());
        tmpMap.put(AuthenticationResultField.SERVICES, new qb());
        tmpMap.put(AuthenticationResultField.OPTIONS, new qb());
        metaDataMap = Collections.unmodifiableMap(tmpMap);
        qb.a(AuthenticationResult.class, metaDataMap);
    }

}
