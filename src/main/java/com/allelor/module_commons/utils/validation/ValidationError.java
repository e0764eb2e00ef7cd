/*
 * Gson model of an API validation error: a code, a message and per-field lists of messages, read
 * from the "error" object of a ValidationErrorResponse. toString picks one field's list by a
 * ValidationType constant and joins it with newlines. It falls back to the top-level message only
 * when no validation_messages object was sent.
 */
package com.allelor.module_commons.utils.validation;

import com.google.gson.annotations.SerializedName;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public class ValidationError {

    @SerializedName("code")
    private String code;

    @SerializedName("message")
    private String message;

    @SerializedName("validation_messages")
    private Validations validations;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public Validations getValidations() {
        return validations;
    }

    /**
     * The top-level message is returned only when validations is null. Otherwise a type outside
     * the switch, or a field with no messages, gives "" rather than the message. For example,
     * EMAIL with email messages ["taken", "invalid"] gives "taken\ninvalid\n".
     */
    public String toString(@ValidationType int validationType) {

        if (validations == null) {
            return message;
        }

        String validationMsg = "";
        switch (validationType) {
            case ValidationType.EMAIL:
                validationMsg = createValidationMsg(getValidations().getEmail());
                break;
            case ValidationType.PHONE:
                validationMsg = createValidationMsg(getValidations().getPhone());
                break;
            case ValidationType.PASSWORD:
                validationMsg = createValidationMsg(getValidations().getPassword());
                break;
            case ValidationType.FIRST_NAME:
                validationMsg = createValidationMsg(getValidations().getFirstName());
                break;
            case ValidationType.LAST_NAME:
                validationMsg = createValidationMsg(getValidations().getLastName());
                break;
            case ValidationType.CONTACT:
                validationMsg = createValidationMsg(getValidations().getContact());
                break;
            case ValidationType.CODE:
                validationMsg = createValidationMsg(getValidations().getCode());
                break;
            case ValidationType.CONTACT_TYPE:
                validationMsg = createValidationMsg(getValidations().getContactType());
                break;
            case ValidationType.USER_NAME:
                validationMsg = createValidationMsg(getValidations().getUsername());
                break;
            default:
                break;
        }
        return validationMsg;
    }

    /**
     * Every message, the last one included, is followed by "\n", so a result that is not empty
     * always ends in a newline.
     */
    private String createValidationMsg(List<String> objMessage) {
        if (objMessage == null || objMessage.size() == 0) {
            return "";
        }

        StringBuilder builder = new StringBuilder();
        for (String msg : objMessage) {
            builder.append(msg).append("\n");
        }

        return builder.toString();
    }

    /**
     * Kept only in source, so it has no effect at runtime. It documents the int values toString
     * accepts, and each number does no more than select a case in that switch.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ValidationType {
        int EMAIL = 1;
        int PHONE = 2;
        int PASSWORD = 3;
        int FIRST_NAME = 4;
        int LAST_NAME = 5;
        int CONTACT = 6;
        int CODE = 7;
        int CONTACT_TYPE = 8;
        int USER_NAME = 9;
    }

    /**
     * Matches a body whose validation error sits under the "error" key.
     * ApiErrorUtil.getValidationError parses into this class and returns the inner object.
     */
    public static class ValidationErrorResponse {
        @SerializedName("error")
        private ValidationError validationError;

        public ValidationError getValidationError() {
            return validationError;
        }
    }
}
