/*
 * Holds a device record of seven fields as a Thrift-style struct: five required values checked by
 * validate and two optional tokens. Equality and ordering walk the fields in declaration order,
 * treating null as unset and ranking unset before set. Serialization in b and i is handed to a
 * scheme fetched from the static schemeFactories map. The static block builds field descriptors
 * and per-field metadata once and registers that metadata for the class.
 */
package ru.lorvitia;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

import org.apache.thrift.TBase;
import org.apache.thrift.scheme.SchemeFactory;

public final class VisitorDevice implements TBase, Serializable, Cloneable, Comparable {
   /**
    * Null means unset for every field; capabilities, application, key, deviceId and deviceType
    * must all be non-null for validate to pass.
    */
   public ArrayList capabilities;
   public String application;
   public String key;
   public String deviceId;
   public DeviceType deviceType;
   /**
    * token and customToken are optional: validate ignores them and toString shows them only when
    * set.
    */
   public String token;
   public String customToken;
   /**
    * Static wire descriptors pairing each field name with a type code and a field id, 1 through 7
    * in declaration order.
    */
   public static final FieldDescriptor2 capabilitiesField;
   public static final FieldDescriptor2 applicationField;
   public static final FieldDescriptor2 keyField;
   public static final FieldDescriptor2 deviceIdField;
   public static final FieldDescriptor2 deviceTypeField;
   public static final FieldDescriptor2 tokenField;
   public static final FieldDescriptor2 customTokenField;
   /**
    * Keyed by scheme class; b and i both look up the ArrayUtils.class entry.
    */
   public static final HashMap schemeFactories;
   /**
    * Unmodifiable per-field metadata keyed by ClientRequestField, registered for this class in the
    * static block.
    */
   public static final Map metaDataMap;

   /**
    * Leaves every field null, so a new instance fails validate until the five required fields are
    * assigned.
    */
   public VisitorDevice() {
      ClientRequestField field = ClientRequestField.CAPABILITIES;
      ClientRequestField otherField = ClientRequestField.CAPABILITIES;
   }

   public boolean isSetToken() {
      return this.token != null;
   }

   public boolean isSetCustomToken() {
      return this.customToken != null;
   }

   /**
    * Null and non-VisitorDevice arguments are unequal; everything else is decided field by field
    * in deepEquals.
    */
   public boolean equals(Object other) {
      if (other == null) {
         return false;
      } else {
         return other instanceof VisitorDevice ? this.deepEquals((VisitorDevice)other) : false;
      }
   }

   /**
    * Walks fields in declaration order: both null counts as a match, exactly one null returns
    * false, and otherwise the values' equals decides. Example: application "a" against null
    * returns false before key is examined.
    */
   public boolean deepEquals(VisitorDevice that) {
      if (that == null) {
         return false;
      } else {
         boolean thisPresent = this.capabilities != null;
         boolean thatPresent = that.capabilities != null;
         if (thisPresent || thatPresent) {
            if (!thisPresent || !thatPresent) {
               return false;
            }

            if (!this.capabilities.equals(that.capabilities)) {
               return false;
            }
         }

         thisPresent = this.application != null;
         thatPresent = that.application != null;
         if (thisPresent || thatPresent) {
            if (!thisPresent || !thatPresent) {
               return false;
            }

            if (!this.application.equals(that.application)) {
               return false;
            }
         }

         thisPresent = this.key != null;
         thatPresent = that.key != null;
         if (thisPresent || thatPresent) {
            if (!thisPresent || !thatPresent) {
               return false;
            }

            if (!this.key.equals(that.key)) {
               return false;
            }
         }

         thisPresent = this.deviceId != null;
         thatPresent = that.deviceId != null;
         if (thisPresent || thatPresent) {
            if (!thisPresent || !thatPresent) {
               return false;
            }

            if (!this.deviceId.equals(that.deviceId)) {
               return false;
            }
         }

         thisPresent = this.deviceType != null;
         thatPresent = that.deviceType != null;
         if (thisPresent || thatPresent) {
            if (!thisPresent || !thatPresent) {
               return false;
            }

            if (!this.deviceType.equals(that.deviceType)) {
               return false;
            }
         }

         thisPresent = this.isSetToken();
         thatPresent = that.isSetToken();
         if (thisPresent || thatPresent) {
            if (!thisPresent || !thatPresent) {
               return false;
            }

            if (!this.token.equals(that.token)) {
               return false;
            }
         }

         thisPresent = this.isSetCustomToken();
         thatPresent = that.isSetCustomToken();
         if (thisPresent || thatPresent) {
            if (!thisPresent || !thatPresent) {
               return false;
            }

            if (!this.customToken.equals(that.customToken)) {
               return false;
            }
         }

         return true;
      }
   }

   /**
    * A constant 0 keeps hashCode consistent with equals for any field values, since equal objects
    * always share it.
    */
   public int hashCode() {
      return 0;
   }

   /**
    * Orders field by field in declaration order and returns the first nonzero result: an unset
    * value sorts before a set one, and two set values compare naturally. Example: with equal
    * capabilities, application null against "x" gives -1, because false compares below true.
    */
   public int compareTo(Object o) {
      final VisitorDevice visitorDevice = (VisitorDevice)o;
      if (!VisitorDevice.class.equals(visitorDevice.getClass())) {
         return VisitorDevice.class.getName().compareTo(VisitorDevice.class.getName());
      }
      int value = Boolean.valueOf(this.capabilities != null).compareTo(Boolean.valueOf(visitorDevice.capabilities != null));
      if (value != 0) {
         return value;
      }
      // Reached only when the other list is non-null too, since the presence comparison above
      // already returned when presence differed; TBaseHelper then compares the lists.
      if (this.capabilities != null && (value = TBaseHelper.compareTo(this.capabilities, visitorDevice.capabilities)) != 0) {
         return value;
      }
      value = Boolean.valueOf(this.application != null).compareTo(Boolean.valueOf(visitorDevice.application != null));
      if (value != 0) {
         return value;
      }
      if (this.application != null && (value = this.application.compareTo(visitorDevice.application)) != 0) {
         return value;
      }
      value = Boolean.valueOf(this.key != null).compareTo(Boolean.valueOf(visitorDevice.key != null));
      if (value != 0) {
         return value;
      }
      if (this.key != null && (value = this.key.compareTo(visitorDevice.key)) != 0) {
         return value;
      }
      value = Boolean.valueOf(this.deviceId != null).compareTo(Boolean.valueOf(visitorDevice.deviceId != null));
      if (value != 0) {
         return value;
      }
      if (this.deviceId != null && (value = this.deviceId.compareTo(visitorDevice.deviceId)) != 0) {
         return value;
      }
      value = Boolean.valueOf(this.deviceType != null).compareTo(Boolean.valueOf(visitorDevice.deviceType != null));
      if (value != 0) {
         return value;
      }
      if (this.deviceType != null && (value = this.deviceType.compareTo(visitorDevice.deviceType)) != 0) {
         return value;
      }
      value = Boolean.valueOf(isSetToken()).compareTo(Boolean.valueOf(visitorDevice.isSetToken()));
      if (value != 0) {
         return value;
      }
      // Tokens are compared only when both are set, so an unset token never reaches
      // String.compareTo.
      if (isSetToken() && (value = this.token.compareTo(visitorDevice.token)) != 0) {
         return value;
      }
      value = Boolean.valueOf(isSetCustomToken()).compareTo(Boolean.valueOf(visitorDevice.isSetCustomToken()));
      if (value != 0) {
         return value;
      }
      if (isSetCustomToken() && (value = this.customToken.compareTo(visitorDevice.customToken)) != 0) {
         return value;
      }
      return 0;
   }

   /**
    * Always prints the five required fields, writing "null" for unset ones, and appends each token
    * only when set, e.g. "VisitorDevice(capabilities:[], application:a, key:k, deviceId:d,
    * deviceType:null)".
    */
   public String toString() {
      final StringBuilder sb = new StringBuilder("VisitorDevice(");
      sb.append("capabilities:");
      if (this.capabilities == null) {
         sb.append("null");
      }
      else {
         sb.append(this.capabilities);
      }
      sb.append(", application:");
      if (this.application == null) {
         sb.append("null");
      }
      else {
         sb.append(this.application);
      }
      sb.append(", key:");
      if (this.key == null) {
         sb.append("null");
      }
      else {
         sb.append(this.key);
      }
      sb.append(", deviceId:");
      if (this.deviceId == null) {
         sb.append("null");
      }
      else {
         sb.append(this.deviceId);
      }
      sb.append(", deviceType:");
      if (this.deviceType == null) {
         sb.append("null");
      }
      else {
         sb.append(this.deviceType);
      }
      if (this.isSetToken()) {
         sb.append(", token:");
         if (this.token == null) {
            sb.append("null");
         }
         else {
            sb.append(this.token);
         }
      }
      if (this.isSetCustomToken()) {
         sb.append(", customToken:");
         if (this.customToken == null) {
            sb.append("null");
         }
         else {
            sb.append(this.customToken);
         }
      }
      sb.append(")");
      return sb.toString();
   }

   /**
    * Checks required fields in declaration order and throws on the first null one, embedding
    * toString in the message; unset tokens never fail.
    */
   public void validate() throws MissingFieldException {
      if (this.capabilities == null) {
         throw new MissingFieldException("Required field 'capabilities' was not present! Struct: " + this.toString());
      }
      if (this.application == null) {
         throw new MissingFieldException("Required field 'application' was not present! Struct: " + this.toString());
      }
      if (this.key == null) {
         throw new MissingFieldException("Required field 'key' was not present! Struct: " + this.toString());
      }
      if (this.deviceId == null) {
         throw new MissingFieldException("Required field 'deviceId' was not present! Struct: " + this.toString());
      }
      if (this.deviceType == null) {
         throw new MissingFieldException("Required field 'deviceType' was not present! Struct: " + this.toString());
      }
   }

   /**
    * Both b and i fetch the scheme from the ArrayUtils.class factory and pass it the protocol and
    * this struct; b calls the scheme's a, and i calls its b.
    */
   @Override
   public final void b(TProtocol protocol) throws ProtocolException {
      ((SchemeFactory)schemeFactories.get(ArrayUtils.class)).getScheme().a(protocol, this);
   }

   @Override
   public final void i(TProtocol protocol) throws ProtocolException {
      ((SchemeFactory)schemeFactories.get(ArrayUtils.class)).getScheme().b(protocol, this);
   }

   static {
      // Descriptors are built once at class load and shared by every instance.
      capabilitiesField = new FieldDescriptor2("capabilities", (byte)15, (short)1);
      applicationField = new FieldDescriptor2("application", (byte)11, (short)2);
      keyField = new FieldDescriptor2("key", (byte)11, (short)3);
      deviceIdField = new FieldDescriptor2("deviceId", (byte)11, (short)4);
      deviceTypeField = new FieldDescriptor2("deviceType", (byte)8, (short)5);
      tokenField = new FieldDescriptor2("token", (byte)11, (short)6);
      customTokenField = new FieldDescriptor2("customToken", (byte)11, (short)7);
      schemeFactories = new HashMap();
      schemeFactories.put(ArrayUtils.class, new SchemeFactoryProvider(22));
      schemeFactories.put(AbstractStateFlow.class, new SchemeFactoryProvider(23));
      // One empty FieldMetaData per field, seven in all, in the EnumMap order of
      // ClientRequestField; wrapping before registration keeps the shared map read-only.
      EnumMap map = new EnumMap(ClientRequestField.class);
      map.put(ClientRequestField.CAPABILITIES, new FieldMetaData());
      map.put(ClientRequestField.APPLICATION, new FieldMetaData());
      map.put(ClientRequestField.KEY, new FieldMetaData());
      map.put(ClientRequestField.DEVICE_ID, new FieldMetaData());
      map.put(ClientRequestField.DEVICE_TYPE, new FieldMetaData());
      map.put(ClientRequestField.TOKEN, new FieldMetaData());
      map.put(ClientRequestField.CUSTOM_TOKEN, new FieldMetaData());
      metaDataMap = Collections.unmodifiableMap(map);
      FieldMetaData.addStructMetaDataMap(VisitorDevice.class, metaDataMap);
   }
}
