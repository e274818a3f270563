/*
 * Converts an answer's error_code string into an ApiErrorCode constant.
 */
package com.ralritor.punchcard.api;

public class Constants {

    /**
     * The "error_code" values of the API answers. API_ERROR stands for any other code.
     */
    public enum ApiErrorCode {
        SUCCESS("0"),
        API_ERROR_CUSTOMER_NOT_FOUND("1"),
        API_ERROR_FB_NOT_REGISTERED("2"),
        API_ERROR_INVALID_OPERATOR("3"),
        API_ERROR_NO_ONGOING_PROMO("4"),
        API_ERROR_ALREADY_REDEEM_REWARD("5"),
        API_ERROR_MOBILE_NUMBER_EXIST("6"),
        API_ERROR_EMAIL_EXIST("7"),
        API_ERROR("99");

        private final String code;

        ApiErrorCode(String code) {
            this.code = code;
        }

        /**
         * Matches each code as an exact string. Anything else, including null, "00" or " 0", falls
         * back to API_ERROR, the same result as "99", so callers cannot tell an unknown code from
         * 99.
         */
        public static ApiErrorCode getErrorMessage(String code) {
            for (ApiErrorCode errorCode : values()) {
                if (errorCode.code.equals(code))
                    return errorCode;
            }
            return API_ERROR;
        }
    }
}
