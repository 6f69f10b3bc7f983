/*
 * Part of the backend's stand-in (the small replacement server that the tests start in-process):
 * a failure answer raised by a route.
 */
package standin;

/**
 * A failed call. It is answered as {"status":"fail","code":code,...} with HTTP 200, except code
 * 401, which is answered with HTTP 401 and the same body.
 */
final class ApiError extends RuntimeException {

    final int code;

    ApiError(int code, String message) {
        super(message);
        this.code = code;
    }

    static ApiError notFound(String what) {
        return new ApiError(404, what + "不存在");
    }

    static ApiError bad(String message) {
        return new ApiError(400, message);
    }
}
