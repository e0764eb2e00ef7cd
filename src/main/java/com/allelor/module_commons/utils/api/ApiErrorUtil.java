/*
 * Turns failed Retrofit responses and call exceptions into message strings, or a validation error
 * object, and uses Gson to read the JSON error bodies. When there is no body or it can't be
 * parsed, the string methods return the "NETWORK_ERROR" marker and getValidationError returns
 * null, after logging the failure.
 */
package com.allelor.module_commons.utils.api;

import android.util.Log;

import com.google.gson.Gson;
import com.allelor.module_commons.utils.validation.ValidationError;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class ApiErrorUtil {

    public static String parseError(Response<?> response) {
        String errorMessage = "NETWORK_ERROR";

        if (response != null && response.errorBody() != null) {
            Gson gson = new Gson();
            try {
                // string() reads the whole body. A null wrapper or a null inner error throws here
                // and is caught, which leaves "NETWORK_ERROR". A parsed error that has no message
                // returns null.
                ApiError.ApiErrorWrapper wrapper = gson.fromJson(response.errorBody().string(), ApiError.ApiErrorWrapper.class);
                errorMessage = wrapper.getApiError().getMessage();
            } catch (Exception e) {
                Log.e("ApiErrorUtil", "unable to parse api error");
            }
        }
        return errorMessage;
    }

    public static ValidationError getValidationError(ResponseBody body) {
        ValidationError validationError = null;
        Gson gson = new Gson();
        try {
            ValidationError.ValidationErrorResponse errorResponse = gson.fromJson(body.string(), ValidationError.ValidationErrorResponse.class);
            validationError = errorResponse.getValidationError();
        } catch (Exception e) {
            Log.e("ApiErrorUtil", "unable to parse validation error");
        }
        return validationError;
    }

    public static String parseException(Throwable t) {
        String errorMessage = "NETWORK_ERROR";
        // Only a NoConnectivityException keeps its own message. Every other throwable maps to the
        // marker.
        if (t instanceof NoConnectivityException) {
            errorMessage = t.getMessage();
        }
        return errorMessage;
    }
}
