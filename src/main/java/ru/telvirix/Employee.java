/*
 * Holds an employee record of seven string fields and a HashMap of options as a Thrift struct,
 * with field descriptors, scheme factories and metadata built once in the static block. Protocol
 * I/O in b and i goes through the scheme registered under fp.class, which receives the protocol
 * together with this instance. deepEquals and compareTo walk the fields in the same fixed order
 * and treat null as absent. validate requires the first five fields, and toString prints those
 * five always and phone, email and options only when set.
 */
package ru.telvirix;

import java.io.Serializable;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

import org.apache.thrift.TBase;
import org.apache.thrift.scheme.SchemeFactory;

// Thrift struct describing an employee.
public final class Employee implements TBase, Serializable, Cloneable, Comparable {

    /**
     * Each descriptor pairs a field name with its Thrift wire type and field id: type 11 (string)
     * for the seven text fields and 13 (map) for options, with ids 1 to 8 in declaration order.
     */
    public static final FieldDescriptor2 EMPLOYEE_ID_FIELD_DESC;
    public static final FieldDescriptor2 STATUS_FIELD_DESC;
    public static final FieldDescriptor2 FIRSTNAME_FIELD_DESC;
    public static final FieldDescriptor2 LASTNAME_FIELD_DESC;
    public static final FieldDescriptor2 AVATAR_FIELD_DESC;
    public static final FieldDescriptor2 PHONE_FIELD_DESC;
    public static final FieldDescriptor2 EMAIL_FIELD_DESC;
    public static final FieldDescriptor2 OPTIONS_FIELD_DESC;
    /**
     * Unmodifiable EnumMap from each ProfileField to a qb instance; the static block passes it to
     * qb.a together with this class.
     */
    public static final Map METADATA_MAP;
    /**
     * Keyed by class; the block below registers fp.class and or.class, and b and i look up only
     * fp.class.
     */
    public static final HashMap SCHEME_FACTORIES = new HashMap();

    public String employeeId;
    public String status;
    public String firstname;
    public String lastname;
    public String avatar;
    public String phone;
    public String email;
    /**
     * Compared with HashMap.equals in deepEquals and with BaseMenuItem.compareMaps in compareTo.
     */
    public HashMap options;

    static {
        EMPLOYEE_ID_FIELD_DESC = new FieldDescriptor2("employeeId", (byte) 11, (short) 1);
        STATUS_FIELD_DESC = new FieldDescriptor2("status", (byte) 11, (short) 2);
        FIRSTNAME_FIELD_DESC = new FieldDescriptor2("firstname", (byte) 11, (short) 3);
        LASTNAME_FIELD_DESC = new FieldDescriptor2("lastname", (byte) 11, (short) 4);
        AVATAR_FIELD_DESC = new FieldDescriptor2("avatar", (byte) 11, (short) 5);
        PHONE_FIELD_DESC = new FieldDescriptor2("phone", (byte) 11, (short) 6);
        EMAIL_FIELD_DESC = new FieldDescriptor2("email", (byte) 11, (short) 7);
        OPTIONS_FIELD_DESC = new FieldDescriptor2("options", (byte) 13, (short) 8);
        // SCHEME_FACTORIES is already non-null here because its initializer comes before this
        // block in text order, and Java runs static initializers in that order.
        SCHEME_FACTORIES.put(fp.class, new SchemeFactoryImpl(24));
        SCHEME_FACTORIES.put(or.class, new SchemeFactoryImpl(26));
        EnumMap enumMap = new EnumMap(ProfileField.class);
        enumMap.put(ProfileField.EMPLOYEE_ID, new qb());
        enumMap.put(ProfileField.STATUS, new qb());
        enumMap.put(ProfileField.FIRSTNAME, new qb());
        enumMap.put(ProfileField.LASTNAME, new qb());
        enumMap.put(ProfileField.AVATAR, new qb());
        enumMap.put(ProfileField.PHONE, new qb());
        enumMap.put(ProfileField.EMAIL, new qb());
        enumMap.put(ProfileField.OPTIONS, new qb());
        // Wrapping the map makes any later put on METADATA_MAP throw
        // UnsupportedOperationException.
        METADATA_MAP = Collections.unmodifiableMap(enumMap);
        qb.a(Employee.class, METADATA_MAP);
    }

    /**
     * Checks fields in declaration order and returns false at the first mismatch; two nulls count
     * as equal, while a null against a set value counts as unequal. Example: two records equal in
     * every field except that one phone is "1" and the other null give false at the phone step. A
     * null argument gives false.
     */
    public final boolean deepEquals(Employee employee) {
        if (employee == null) {
            return false;
        } else {
            boolean thisHasEmployeeId = this.employeeId != null;
            boolean thatHasEmployeeId = employee.employeeId != null;
            if ((!thisHasEmployeeId && !thatHasEmployeeId) || (thisHasEmployeeId && thatHasEmployeeId && this.employeeId.equals(employee.employeeId))) {
                boolean thisHasStatus = this.status != null;
                boolean thatHasStatus = employee.status != null;
                if ((!thisHasStatus && !thatHasStatus) || (thisHasStatus && thatHasStatus && this.status.equals(employee.status))) {
                    boolean thisHasFirstname = this.firstname != null;
                    boolean thatHasFirstname = employee.firstname != null;
                    if ((!thisHasFirstname && !thatHasFirstname) || (thisHasFirstname && thatHasFirstname && this.firstname.equals(employee.firstname))) {
                        boolean thisHasLastname = this.lastname != null;
                        boolean thatHasLastname = employee.lastname != null;
                        if ((!thisHasLastname && !thatHasLastname) || (thisHasLastname && thatHasLastname && this.lastname.equals(employee.lastname))) {
                            boolean thisHasAvatar = this.avatar != null;
                            boolean thatHasAvatar = employee.avatar != null;
                            if ((!thisHasAvatar && !thatHasAvatar) || (thisHasAvatar && thatHasAvatar && this.avatar.equals(employee.avatar))) {
                                boolean thisHasPhone = hasPhone();
                                boolean thatHasPhone = employee.hasPhone();
                                if ((!thisHasPhone && !thatHasPhone) || (thisHasPhone && thatHasPhone && this.phone.equals(employee.phone))) {
                                    boolean thisHasEmail = hasEmail();
                                    boolean thatHasEmail = employee.hasEmail();
                                    if ((!thisHasEmail && !thatHasEmail) || (thisHasEmail && thatHasEmail && this.email.equals(employee.email))) {
                                        boolean thisHasOptions = hasOptions();
                                        boolean thatHasOptions = employee.hasOptions();
                                        // The options maps are compared with HashMap.equals, so
                                        // two maps holding the same entries match whatever their
                                        // insertion order.
                                        return (!thisHasOptions && !thatHasOptions) || (thisHasOptions && thatHasOptions && this.options.equals(employee.options));
                                    }
                                    return false;
                                }
                                return false;
                            }
                            return false;
                        }
                        return false;
                    }
                    return false;
                }
                return false;
            }
            return false;
        }
    }

    /**
     * Fetches the fp.class scheme and calls its a method with the protocol and this struct.
     */
    @Override
    public final void b(bq protocol) throws ProtocolException {
        ((SchemeFactory) SCHEME_FACTORIES.get(fp.class)).getScheme().a(protocol, this);
    }

    public final boolean hasEmail() {
        return this.email != null;
    }

    /**
     * Orders field by field in declaration order: for each field an unset value sorts before a set
     * one, because Boolean false compares below true, and two set values use their natural order.
     * Example: if employeeId is equal and this.status is null while the other's is set, the result
     * is -1. A non-Employee argument fails the cast with ClassCastException, and a null argument
     * fails at getClass.
     */
    @Override
    public final int compareTo(Object obj) {
        int result;
        Employee employee = (Employee) obj;
        if (!getClass().equals(employee.getClass())) {
            return getClass().getName().compareTo(employee.getClass().getName());
        }
        boolean thisHasEmployeeId = this.employeeId != null;
        boolean thatHasEmployeeId = employee.employeeId != null;
        result = Boolean.valueOf(thisHasEmployeeId).compareTo(Boolean.valueOf(thatHasEmployeeId));
        if (result != 0) {
            return result;
        }
        // The value comparison runs only when both sides are set, since the presence check above
        // has already returned on any mismatch.
        if (thisHasEmployeeId && (result = this.employeeId.compareTo(employee.employeeId)) != 0) {
            return result;
        }
        boolean thisHasStatus = this.status != null;
        boolean thatHasStatus = employee.status != null;
        result = Boolean.valueOf(thisHasStatus).compareTo(Boolean.valueOf(thatHasStatus));
        if (result != 0) {
            return result;
        }
        if (thisHasStatus && (result = this.status.compareTo(employee.status)) != 0) {
            return result;
        }
        boolean thisHasFirstname = this.firstname != null;
        boolean thatHasFirstname = employee.firstname != null;
        result = Boolean.valueOf(thisHasFirstname).compareTo(Boolean.valueOf(thatHasFirstname));
        if (result != 0) {
            return result;
        }
        if (thisHasFirstname && (result = this.firstname.compareTo(employee.firstname)) != 0) {
            return result;
        }
        boolean thisHasLastname = this.lastname != null;
        boolean thatHasLastname = employee.lastname != null;
        result = Boolean.valueOf(thisHasLastname).compareTo(Boolean.valueOf(thatHasLastname));
        if (result != 0) {
            return result;
        }
        if (thisHasLastname && (result = this.lastname.compareTo(employee.lastname)) != 0) {
            return result;
        }
        boolean thisHasAvatar = this.avatar != null;
        boolean thatHasAvatar = employee.avatar != null;
        result = Boolean.valueOf(thisHasAvatar).compareTo(Boolean.valueOf(thatHasAvatar));
        if (result != 0) {
            return result;
        }
        if (thisHasAvatar && (result = this.avatar.compareTo(employee.avatar)) != 0) {
            return result;
        }
        result = Boolean.valueOf(hasPhone()).compareTo(Boolean.valueOf(employee.hasPhone()));
        if (result != 0) {
            return result;
        }
        if (hasPhone() && (result = this.phone.compareTo(employee.phone)) != 0) {
            return result;
        }
        result = Boolean.valueOf(hasEmail()).compareTo(Boolean.valueOf(employee.hasEmail()));
        if (result != 0) {
            return result;
        }
        if (hasEmail() && (result = this.email.compareTo(employee.email)) != 0) {
            return result;
        }
        result = Boolean.valueOf(hasOptions()).compareTo(Boolean.valueOf(employee.hasOptions()));
        if (result != 0) {
            return result;
        }
        // Map ordering comes from BaseMenuItem.compareMaps, and its result is returned unchanged.
        if (hasOptions() && (result = BaseMenuItem.compareMaps(this.options, employee.options)) != 0) {
            return result;
        }
        return 0;
    }

    public final boolean hasOptions() {
        return this.options != null;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        // An object of any other type is simply unequal instead of failing a cast.
        return obj instanceof Employee ? deepEquals((Employee) obj) : false;
    }

    public final boolean hasPhone() {
        return this.phone != null;
    }

    /**
     * Checks the required fields in the order employeeId, status, firstname, lastname, avatar and
     * throws on the first null, naming it; phone, email and options may be null. The message
     * embeds toString, so it shows every field that is set.
     */
    public final void validate() throws MissingFieldException {
        if (this.employeeId == null) {
            throw new MissingFieldException("Required field 'employeeId' was not present! Struct: " + toString());
        } else if (this.status == null) {
            throw new MissingFieldException("Required field 'status' was not present! Struct: " + toString());
        } else if (this.firstname == null) {
            throw new MissingFieldException("Required field 'firstname' was not present! Struct: " + toString());
        } else if (this.lastname == null) {
            throw new MissingFieldException("Required field 'lastname' was not present! Struct: " + toString());
        } else {
            if (this.avatar == null) {
                throw new MissingFieldException("Required field 'avatar' was not present! Struct: " + toString());
            }
        }
    }

    /**
     * Returns the same constant for every instance, so records that are equal under equals always
     * share a hash code whatever their field values.
     */
    @Override
    public final int hashCode() {
        return 0;
    }

    /**
     * Fetches the same fp.class scheme as b but calls its b method with the protocol and this
     * struct.
     */
    @Override
    public final void i(bq protocol) throws ProtocolException {
        ((SchemeFactory) SCHEME_FACTORIES.get(fp.class)).getScheme().b(protocol, this);
    }

    /**
     * Builds "Employee(name:value, ...)". Example: employeeId "7" with every other field null
     * gives Employee(employeeId:7, status:null, firstname:null, lastname:null, avatar:null).
     */
    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("Employee(");
        builder.append("employeeId");
        builder.append(":");
        String employeeIdValue = this.employeeId;
        if (employeeIdValue == null) {
            builder.append("null");
        } else {
            builder.append(employeeIdValue);
        }
        builder.append(", ");
        builder.append("status");
        builder.append(":");
        String statusValue = this.status;
        if (statusValue == null) {
            builder.append("null");
        } else {
            builder.append(statusValue);
        }
        builder.append(", ");
        builder.append("firstname");
        builder.append(":");
        String firstnameValue = this.firstname;
        if (firstnameValue == null) {
            builder.append("null");
        } else {
            builder.append(firstnameValue);
        }
        builder.append(", ");
        builder.append("lastname");
        builder.append(":");
        String lastnameValue = this.lastname;
        if (lastnameValue == null) {
            builder.append("null");
        } else {
            builder.append(lastnameValue);
        }
        builder.append(", ");
        builder.append("avatar");
        builder.append(":");
        String avatarValue = this.avatar;
        if (avatarValue == null) {
            builder.append("null");
        } else {
            builder.append(avatarValue);
        }
        // Optional fields are left out entirely when null, unlike the five required ones, which
        // print null.
        if (hasPhone()) {
            builder.append(", ");
            builder.append("phone");
            builder.append(":");
            String phoneValue = this.phone;
            if (phoneValue == null) {
                builder.append("null");
            } else {
                builder.append(phoneValue);
            }
        }
        if (hasEmail()) {
            builder.append(", ");
            builder.append("email");
            builder.append(":");
            String emailValue = this.email;
            if (emailValue == null) {
                builder.append("null");
            } else {
                builder.append(emailValue);
            }
        }
        if (hasOptions()) {
            builder.append(", ");
            builder.append("options");
            builder.append(":");
            HashMap optionsValue = this.options;
            if (optionsValue == null) {
                builder.append("null");
            } else {
                builder.append(optionsValue);
            }
        }
        builder.append(")");
        return builder.toString();
    }
}
