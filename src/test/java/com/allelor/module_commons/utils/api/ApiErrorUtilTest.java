/*
 * Checks ApiErrorUtil against JSON error bodies. parseError returns the message inside the "error"
 * object, or the "NETWORK_ERROR" sentinel when there is none. getValidationError reads the
 * validation_messages block per field and falls back to the top-level message when that block is
 * absent.
 */
package com.allelor.module_commons.utils.api;

import static org.junit.Assert.assertEquals;

import com.allelor.module_commons.utils.validation.ValidationError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.Response;

@RunWith(RobolectricTestRunner.class)
public class ApiErrorUtilTest {

    /**
     * Wraps a JSON string as a response body for Response.error and getValidationError.
     */
    private static ResponseBody json(String body) {
        return ResponseBody.create(MediaType.get("application/json"), body);
    }

    @Test
    public void parseErrorGivesTheServiceMessageOrTheSentinel() {
        assertEquals("Group not found.", ApiErrorUtil.parseError(Response.error(404, json("{\"error\":{\"message\":\"Group not found.\"}}"))));
        // A body with no "error" object gives the sentinel, not the status code.
        assertEquals("NETWORK_ERROR", ApiErrorUtil.parseError(Response.error(500, json("{\"status\":500}"))));
    }

    @Test
    public void validationErrorJoinsOneFieldsMessages() {
        ValidationError error = ApiErrorUtil.getValidationError(json("{\"error\":{\"code\":\"422\",\"message\":\"Invalid input.\","
                + "\"validation_messages\":{\"email\":[\"Email is taken.\",\"Email is too long.\"],\"first_name\":[\"Required.\"]}}}"));

        // Each message is followed by a newline, the last one included, and a field missing from
        // the block gives an empty string.
        assertEquals("Email is taken.\nEmail is too long.\n", error.toString(ValidationError.ValidationType.EMAIL));
        assertEquals("Required.\n", error.toString(ValidationError.ValidationType.FIRST_NAME));
        assertEquals("", error.toString(ValidationError.ValidationType.PHONE));
    }

    @Test
    public void validationErrorWithoutABlockFallsBackToItsMessage() {
        // With no validation_messages, every field's text is the error's own message.
        ValidationError error = ApiErrorUtil.getValidationError(json("{\"error\":{\"message\":\"Invalid input.\"}}"));

        assertEquals("Invalid input.", error.toString(ValidationError.ValidationType.EMAIL));
    }
}
