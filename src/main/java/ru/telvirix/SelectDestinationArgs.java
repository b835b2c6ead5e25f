/*
 * Wraps an optional destinations list as a Thrift struct printed as selectDestination_args. Reads
 * and writes go to the scheme factory that the static block stores under fp.class. Comparison,
 * equality and printing treat a null list as unset.
 */
package ru.telvirix;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

import org.apache.thrift.TBase;
import org.apache.thrift.scheme.SchemeFactory;

public final class SelectDestinationArgs implements TBase, Serializable, Cloneable, Comparable {
   public static final FieldDescriptor2 DESTINATIONS_FIELD_DESC = new FieldDescriptor2("destinations", (byte)15, (short)1);
   public ArrayList destinations;
   public static final Map metaDataMap;
   public static final HashMap SCHEMES = new HashMap();

  public final boolean isSetDestinations() {
      return this.destinations != null;
   }

  @Override
  public final void b(bq iprot) throws ProtocolException {
      ((SchemeFactory)SCHEMES.get(fp.class)).a().a(iprot, this);
   }

   /**
    * An unset list sorts before a set one because false compares below true. When both are set,
    * BaseMenuItem.compareLists decides, and two unset lists compare equal.
    */
   @Override
   public final int compareTo(Object other) {
      // An argument of any other type throws ClassCastException at this cast.
      SelectDestinationArgs typedOther = (SelectDestinationArgs)other;
      int lastComparison = 0;
      if(!this.getClass().equals(typedOther.getClass())) {
         return this.getClass().getName().compareTo(this.getClass().getName());
      } else {
         lastComparison = Boolean.valueOf(this.isSetDestinations()).compareTo(Boolean.valueOf(typedOther.isSetDestinations()));
         if(lastComparison != 0) {
            return lastComparison;
         } else {
            if(this.isSetDestinations()) {
                lastComparison = BaseMenuItem.compareLists(this.destinations, typedOther.destinations);
               if(lastComparison != 0) {
                  return lastComparison;
               }
            }

            return 0;
         }
      }
   }

  /**
   * Equal when both lists are unset, or when both are set and ArrayList.equals finds the same
   * elements in the same order; one set and one unset is unequal.
   */
  @Override
  public final boolean equals(Object that) {
      if(that == null) {
         return false;
      } else if(that instanceof SelectDestinationArgs) {
          SelectDestinationArgs typedThat = (SelectDestinationArgs)that;
          boolean this_present_destinations = this.isSetDestinations();
          boolean that_present_destinations = typedThat.isSetDestinations();
         return (!this_present_destinations && !that_present_destinations || this_present_destinations && that_present_destinations && this.destinations.equals(typedThat.destinations));
      } else {
         return false;
      }
   }

  /**
   * Returns the same value for every instance, so equal objects always share a hash.
   */
  @Override
  public final int hashCode() {
      return 0;
   }

  @Override
  public final void i(bq oprot) throws ProtocolException {
      ((SchemeFactory)SCHEMES.get(fp.class)).a().b(oprot, this);
   }

  /**
   * Prints the list through its own toString, for example selectDestination_args(destinations:[a,
   * b]), or destinations:null when the list is unset.
   */
  @Override
  public final String toString() {
      StringBuilder sb = new StringBuilder("selectDestination_args(");
      sb.append("destinations:");
      if(this.destinations == null) {
         sb.append("null");
      } else {
         sb.append(this.destinations);
      }

      sb.append(")");
      return sb.toString();
   }

  static
   {
      // Stores SchemeFactoryImpl instances built with 10 and 11 under fp.class and or.class. It
      // then builds metadata for the single field, makes it read-only and passes it to qb.a.
      SchemeFactoryImpl defaultFactory = new SchemeFactoryImpl(10);
      SCHEMES.put(fp.class, defaultFactory);
      SchemeFactoryImpl alternateFactory = new SchemeFactoryImpl(11);
      SCHEMES.put(or.class, alternateFactory);
      EnumMap tmpMap = new EnumMap(SelectDestinationArgsField.class);
      tmpMap.put(SelectDestinationArgsField.DESTINATIONS, new qb());
      metaDataMap = Collections.unmodifiableMap(tmpMap);
      qb.a(SelectDestinationArgs.class, metaDataMap);
   }
}
