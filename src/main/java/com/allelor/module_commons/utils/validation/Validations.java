/*
 * Holds the per-field messages of a validation error, read by Gson from a JSON object whose keys
 * are the SerializedName values. Each field is the list of messages for one input, and a key
 * absent from the JSON leaves its field null, so callers must null-check a getter's result before
 * use.
 */
package com.allelor.module_commons.utils.validation;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The messages of a validation error, one list per field.
 */
public class Validations {

    /**
     * Each list keeps the messages in the order of the JSON array, so joining them gives the
     * service's order.
     */
    @SerializedName("email")
    private List<String> email;

    @SerializedName("phone")
    private List<String> phone;

    @SerializedName("password")
    private List<String> password;

    @SerializedName("first_name")
    private List<String> firstName;

    @SerializedName("last_name")
    private List<String> lastName;

    @SerializedName("contact")
    private List<String> contact;

    @SerializedName("code")
    private List<String> code;

    @SerializedName("contact_type")
    private List<String> contactType;

    @SerializedName("username")
    private List<String> username;

    /**
     * The getters return the stored list itself, so a change made through one is seen by every
     * later call.
     */
    public List<String> getEmail() {
        return email;
    }

    public List<String> getPhone() {
        return phone;
    }

    public List<String> getPassword() {
        return password;
    }

    public List<String> getFirstName() {
        return firstName;
    }

    public List<String> getLastName() {
        return lastName;
    }

    public List<String> getContact() {
        return contact;
    }

    public List<String> getCode() {
        return code;
    }

    public List<String> getContactType() {
        return contactType;
    }

    public List<String> getUsername() {
        return username;
    }
}
