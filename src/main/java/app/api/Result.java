/*
 * Represents the outcome of a request as one of three cases. Success carries a value, Failure
 * carries a network flag, an optional code and a message, and Loading is a shared marker. Success
 * and Failure compare by their fields, so results built from equal data are equal. One Loading
 * instance is reused for every type argument through loading().
 */
package app.api;

import java.util.Objects;

// Result of a request: a success value, failure details, or the loading state.
public abstract class Result<T> {

    public Result() {}

    /** The loading state as a Result of any type (Kotlin: `Result.loading()`). */
    @SuppressWarnings("unchecked")
    public static <T> Result<T> loading() {
        // The unchecked cast only changes the static type. Loading holds no value of T, so the
        // single instance can stand for Result<String>, Result<Integer> and any other type.
        return (Result<T>) Loading.INSTANCE;
    }

    public static final class Success<T> extends Result<T> {

        public final T value;

        public Success(T t) {
            this.value = t;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            // The instanceof check ignores the type argument, so Success<String>("a") equals
            // Success<Object>("a"). Two null values also compare equal through Objects.equals.
            if (!(o instanceof Success)) {
                return false;
            }
            Success success = (Success) o;
            return Objects.equals(this.value, success.value);
        }

        @Override
        public int hashCode() {
            T t = this.value;
            // Returning 0 for null keeps hashCode consistent with equals, which treats two null
            // values as equal.
            if (t == null) {
                return 0;
            }
            return t.hashCode();
        }

        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder("Success(value=");
            builder.append(this.value);
            builder.append(')');
            return builder.toString();
        }
    }

    public static final class Failure<T> extends Result<T> {

        public final boolean isNetworkError;

        /**
         * Boxed, so it can be null when no code is known; equals and hashCode handle null.
         */
        public final Integer errorCode;

        public final String errorMessage;

        public Failure(boolean isNetworkError, Integer errorCode, String errorMessage) {
            this.isNetworkError = isNetworkError;
            this.errorCode = errorCode;
            this.errorMessage = errorMessage;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof Failure)) {
                return false;
            }
            Failure failure = (Failure) o;
            if (this.isNetworkError != failure.isNetworkError) {
                return false;
            }
            if (!Objects.equals(this.errorCode, failure.errorCode)) {
                return false;
            }
            return Objects.equals(this.errorMessage, failure.errorMessage);
        }

        @Override
        public int hashCode() {
            boolean networkError = this.isNetworkError;
            int flag = 0;
            if (networkError) {
                flag = 1;
            }
            // Folds the fields with 31 as the multiplier. For example, true, 404 and null give
            // (1*31 + 404) * 31 + 0 = 13485.
            int result = flag * 31;
            Integer code = this.errorCode;
            int hashCode = (result + (code == null ? 0 : code.hashCode())) * 31;
            String message = this.errorMessage;
            return hashCode + (message != null ? message.hashCode() : 0);
        }

        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder("Failure(isNetworkError=");
            builder.append(this.isNetworkError);
            builder.append(", errorCode=");
            builder.append(this.errorCode);
            builder.append(", errorMessage=");
            builder.append((Object) this.errorMessage);
            builder.append(')');
            return builder.toString();
        }
    }

    public static final class Loading extends Result {

        /**
         * Loading keeps Object's identity equals. Since loading() always returns this one
         * instance, every loading result compares equal to every other.
         */
        public static final Loading INSTANCE = new Loading();
    }
}
