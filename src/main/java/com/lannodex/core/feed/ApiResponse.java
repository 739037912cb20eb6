/*
 * Gson fills this envelope from the server's JSON; the payload type comes from T, or from a
 * subclass that fixes it.
 */
package com.lannodex.core.feed;

import com.lannodex.commons.json.JsonMarker;

import java.util.List;

/**
 * The server's envelope {status, generatedAt, response, errorResponse}; success means status
 * "success".
 */
public class ApiResponse<T> extends JsonMarker {

    private String status;
    private Long generatedAt;
    private T response;
    private List<ErrorResponse> errorResponse;

    public boolean isSuccess() {
        // Exact, case-sensitive match, so a missing status counts as failure.
        return "success".equals(status);
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public T getResponse() {
        return response;
    }

    public void setResponse(T response) {
        this.response = response;
    }

    public List<ErrorResponse> getErrorResponse() {
        return errorResponse;
    }

    /**
     * The first error description, or the status when the server sent none.
     */
    public String getErrorMessage() {
        // Example: status "error" with no error list gives "error"; status "success" with no error
        // list gives null.
        if (errorResponse != null && !errorResponse.isEmpty() && errorResponse.get(0).description != null) {
            return errorResponse.get(0).description;
        }
        return isSuccess() ? null : status;
    }

    public static class ErrorResponse extends JsonMarker {
        private String description;

        public String getDescription() {
            return description;
        }

        @Override
        public String toString() {
            return description;
        }
    }
}
