// Stand-in for the HTTP library's response callback.
package h.d.a.g;

import java.util.Map;

public interface a<T> {
    void a(int statusCode, String message, Map<String, String> headers, boolean showError, long timestamp, String method);

    void d(int statusCode, T response, Map<String, String> headers, boolean isCache, long dataSize, String time);
}
