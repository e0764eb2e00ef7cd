package com.allelor.module_commons.utils.api;

import com.google.gson.annotations.SerializedName;

/**
 * The error object of a failed API call.
 */
public class ApiError {

    @SerializedName("message")
    private String message;

    public String getMessage() {
        return message;
    }

    /**
     * Gson envelope whose "error" object holds the ApiError.
     */
    public static class ApiErrorWrapper {
        /**
         * Matches the body shape {"error":{"message":...}}; Gson leaves apiError null when that
         * key is absent.
         */
        @SerializedName("error")
        private ApiError apiError;

        public ApiError getApiError() {
            return apiError;
        }
    }
}
