package ru.telvirix;

import java.io.Serializable;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

import org.apache.thrift.TBase;
import org.apache.thrift.scheme.SchemeFactory;

/**
 * Thrift struct; fields are "set" when non-null, and every comparison and the output string follow
 * field ids 1 to 8 in order.
 */
@SuppressWarnings("all")
public final class Employee2 implements TBase, Serializable, Cloneable, Comparable {
    /**
     * Fields 1 to 7 have Thrift type 11 (string); options, field 8, has type 13 (map).
     */
    public static final FieldDescriptor2 EMPLOYEE_ID_FIELD_DESC = new FieldDescriptor2("employeeId", (byte) 11, (short) 1);
    public static final FieldDescriptor2 STATUS_FIELD_DESC = new FieldDescriptor2("status", (byte) 11, (short) 2);
    public static final FieldDescriptor2 FIRSTNAME_FIELD_DESC = new FieldDescriptor2("firstname", (byte) 11, (short) 3);
    public static final FieldDescriptor2 LASTNAME_FIELD_DESC = new FieldDescriptor2("lastname", (byte) 11, (short) 4);
    public static final FieldDescriptor2 AVATAR_FIELD_DESC = new FieldDescriptor2("avatar", (byte) 11, (short) 5);
    public static final FieldDescriptor2 PHONE_FIELD_DESC = new FieldDescriptor2("phone", (byte) 11, (short) 6);
    public static final FieldDescriptor2 EMAIL_FIELD_DESC = new FieldDescriptor2("email", (byte) 11, (short) 7);
    public static final FieldDescriptor2 OPTIONS_FIELD_DESC = new FieldDescriptor2("options", (byte) 13, (short) 8);

    /**
     * Both b and i read only the fp.class entry.
     */
    public static final HashMap SCHEME_FACTORIES = new HashMap();
    static {
        SCHEME_FACTORIES.put(fp.class, new SchemeFactoryImpl(25));
        SCHEME_FACTORIES.put(or.class, new SchemeFactoryImpl(27));
    }

    /**
     * validate does not check employeeId, so null passes.
     */
    public String employeeId;
    public String status; // required
    public String firstname; // required
    public String lastname; // required
    public String avatar; // required
    public String phone; // optional
    public String email; // optional
    public java.util.HashMap options; // optional
    public static final Map metaDataMap;

    /**
     * Leaves every field null, so validate fails until status, firstname, lastname and avatar are
     * assigned.
     */
    public Employee2() {
        ProfileField2 field2 = ProfileField2.PHONE;
        ProfileField2 field3 = ProfileField2.EMAIL;
        ProfileField2 field4 = ProfileField2.OPTIONS;
    }

    static {
        // One metadata entry per ProfileField2 constant; the map is unmodifiable, so any later put
        // throws UnsupportedOperationException.
        Map localMap = new EnumMap(ProfileField2.class);
        localMap.put(ProfileField2.EMPLOYEE_ID, new qb());
        localMap.put(ProfileField2.STATUS, new qb());
        localMap.put(ProfileField2.FIRSTNAME, new qb());
        localMap.put(ProfileField2.LASTNAME, new qb());
        localMap.put(ProfileField2.AVATAR, new qb());
        localMap.put(ProfileField2.PHONE, new qb());
        localMap.put(ProfileField2.EMAIL, new qb());
        localMap.put(ProfileField2.OPTIONS, new qb());
        metaDataMap = Collections.unmodifiableMap(localMap);
        qb.a(Employee2.class, metaDataMap);
    }

    /**
     * An empty string counts as set; only null is unset.
     */
    public final boolean isPhoneSet() {
        return this.phone != null;
    }

    public final boolean isEmailSet() {
        return this.email != null;
    }

    public final boolean isOptionsSet() {
        return this.options != null;
    }

    /**
     * Two null fields match; null against a value never does. Options uses HashMap.equals, so
     * entry order does not matter.
     */
    public final boolean deepEquals(Employee2 that) {
        if (that == null) {
            return false;
        }
        boolean this_present_employeeId = this.employeeId != null;
        boolean that_present_employeeId = that.employeeId != null;
        // A mismatch is exactly one side null, or both present and unequal.
        if ((this_present_employeeId || that_present_employeeId) && (!this_present_employeeId || !that_present_employeeId || !this.employeeId.equals(that.employeeId))) {
            return false;
        }
        boolean this_present_status = this.status != null;
        boolean that_present_status = that.status != null;
        if ((this_present_status || that_present_status) && (!this_present_status || !that_present_status || !this.status.equals(that.status))) {
            return false;
        }
        boolean this_present_firstname = this.firstname != null;
        boolean that_present_firstname = that.firstname != null;
        if ((this_present_firstname || that_present_firstname) && (!this_present_firstname || !that_present_firstname || !this.firstname.equals(that.firstname))) {
            return false;
        }
        boolean this_present_lastname = this.lastname != null;
        boolean that_present_lastname = that.lastname != null;
        if ((this_present_lastname || that_present_lastname) && (!this_present_lastname || !that_present_lastname || !this.lastname.equals(that.lastname))) {
            return false;
        }
        boolean this_present_avatar = this.avatar != null;
        boolean that_present_avatar = that.avatar != null;
        if ((this_present_avatar || that_present_avatar) && (!this_present_avatar || !that_present_avatar || !this.avatar.equals(that.avatar))) {
            return false;
        }
        boolean this_present_phone = this.isPhoneSet();
        boolean that_present_phone = that.isPhoneSet();
        if ((this_present_phone || that_present_phone) && (!this_present_phone || !that_present_phone || !this.phone.equals(that.phone))) {
            return false;
        }
        boolean this_present_email = this.isEmailSet();
        boolean that_present_email = that.isEmailSet();
        if ((this_present_email || that_present_email) && (!this_present_email || !that_present_email || !this.email.equals(that.email))) {
            return false;
        }
        boolean this_present_options = this.isOptionsSet();
        boolean that_present_options = that.isOptionsSet();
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

    public final void b(bq protocol) throws cq {
        ((SchemeFactory) SCHEME_FACTORIES.get(fp.class)).a().a(protocol, this);
    }

    /**
     * Fields are compared in id order and the first difference decides. An unset field sorts
     * before a set one. For example, a null employeeId sorts first whatever the other fields hold.
     * Strings compare by UTF-16 code units, so "Z" sorts before "a".
     */
    public final int compareTo(Object obj) {
        Employee2 msgObj2 = (Employee2) obj;
        int tmp;
        if (!Employee2.class.equals(msgObj2.getClass())) {
            return Employee2.class.getName().compareTo(Employee2.class.getName());
        } else {
            if ((tmp = Boolean.valueOf(this.employeeId != null).compareTo(Boolean.valueOf(msgObj2.employeeId != null))) == 0) {
                if (this.employeeId != null) {
                    if ((tmp = this.employeeId.compareTo(msgObj2.employeeId)) != 0) {
                        return tmp;
                    }
                }

                if ((tmp = Boolean.valueOf(this.status != null).compareTo(Boolean.valueOf(msgObj2.status != null))) == 0) {
                    if (this.status != null) {
                        if ((tmp = this.status.compareTo(msgObj2.status)) != 0) {
                            return tmp;
                        }
                    }

                    if ((tmp = Boolean.valueOf(this.firstname != null).compareTo(Boolean.valueOf(msgObj2.firstname != null))) == 0) {
                        if (this.firstname != null) {
                            if ((tmp = this.firstname.compareTo(msgObj2.firstname)) != 0) {
                                return tmp;
                            }
                        }

                        if ((tmp = Boolean.valueOf(this.lastname != null).compareTo(Boolean.valueOf(msgObj2.lastname != null))) == 0) {
                            if (this.lastname != null) {
                                if ((tmp = this.lastname.compareTo(msgObj2.lastname)) != 0) {
                                    return tmp;
                                }
                            }

                            if ((tmp = Boolean.valueOf(this.avatar != null).compareTo(Boolean.valueOf(msgObj2.avatar != null))) == 0) {
                                if (this.avatar != null) {
                                    if ((tmp = this.avatar.compareTo(msgObj2.avatar)) != 0) {
                                        return tmp;
                                    }
                                }

                                if ((tmp = Boolean.valueOf(this.isPhoneSet()).compareTo(Boolean.valueOf(msgObj2.isPhoneSet()))) == 0) {
                                    // The set flags matched, so the other phone is also non-null
                                    // when compareTo runs.
                                    if (this.isPhoneSet() && (tmp = this.phone.compareTo(msgObj2.phone)) != 0) {
                                        return tmp;
                                    }

                                    if ((tmp = Boolean.valueOf(this.isEmailSet()).compareTo(Boolean.valueOf(msgObj2.isEmailSet()))) == 0) {
                                        if (this.isEmailSet() && (tmp = this.email.compareTo(msgObj2.email)) != 0) {
                                            return tmp;
                                        }

                                        if ((tmp = Boolean.valueOf(this.isOptionsSet()).compareTo(Boolean.valueOf(msgObj2.isOptionsSet()))) == 0) {
                                            if (this.isOptionsSet()) {
                                                if ((tmp = BaseMenuItem.compareMaps(this.options, msgObj2.options)) != 0) {
                                                    return tmp;
                                                }
                                            }

                                            // Reached only when all eight fields tie.
                                            tmp = 0;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

            return tmp;
        }
    }

    /**
     * Only another Employee2 can be equal, and the check is field by field through deepEquals.
     */
    public final boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj instanceof Employee2) {
            return this.deepEquals((Employee2) obj);
        }
        return false;
    }

    /**
     * Checks run in a fixed order and the first missing field is reported. The message embeds
     * toString, so field values end up in the exception text.
     */
    public final void validate() throws iq {
        if (this.status == null) {
            throw new iq("Required field 'status' was not present! Struct: " + this.toString());
        }
        if (this.firstname == null) {
            throw new iq("Required field 'firstname' was not present! Struct: " + this.toString());
        }
        if (this.lastname == null) {
            throw new iq("Required field 'lastname' was not present! Struct: " + this.toString());
        }
        if (this.avatar == null) {
            throw new iq("Required field 'avatar' was not present! Struct: " + this.toString());
        }
    }

    /**
     * A constant keeps hashCode consistent with deepEquals whatever the fields hold.
     */
    public final int hashCode() {
        return 0;
    }

    public final void i(bq oprot) throws cq {
        ((SchemeFactory) SCHEME_FACTORIES.get(fp.class)).a().b(oprot, this);
    }

    /**
     * The first five fields always print, as "null" when unset. Phone, email and options appear
     * only when set. Example: Employee(employeeId:null, status:s, firstname:f, lastname:l,
     * avatar:a).
     */
    public final String toString() {
        StringBuilder sb = new StringBuilder("Employee(");
        sb.append("employeeId:");
        if (this.employeeId == null) {
            sb.append("null");
        } else {
            sb.append(this.employeeId);
        }

        sb.append(", ");
        sb.append("status:");
        if (this.status == null) {
            sb.append("null");
        } else {
            sb.append(this.status);
        }

        sb.append(", ");
        sb.append("firstname:");
        if (this.firstname == null) {
            sb.append("null");
        } else {
            sb.append(this.firstname);
        }

        sb.append(", ");
        sb.append("lastname:");
        if (this.lastname == null) {
            sb.append("null");
        } else {
            sb.append(this.lastname);
        }

        sb.append(", ");
        sb.append("avatar:");
        if (this.avatar == null) {
            sb.append("null");
        } else {
            sb.append(this.avatar);
        }

        if (this.isPhoneSet()) {
            sb.append(", ");
            sb.append("phone:");
            if (this.phone == null) {
                sb.append("null");
            } else {
                sb.append(this.phone);
            }
        }

        if (this.isEmailSet()) {
            sb.append(", ");
            sb.append("email:");
            if (this.email == null) {
                sb.append("null");
            } else {
                sb.append(this.email);
            }
        }

        if (this.isOptionsSet()) {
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
}
