// Stand-in for the HTTP library's request builder: sends a GET through Volley.
package h.d.a.g.d;

import android.content.Context;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import h.d.a.g.a;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class b {
    private static RequestQueue queue;
    private final Context ctx;
    private final Map<String, String> headers = new HashMap<>();
    private String contentType;
    private RetryPolicy policy;
    private String url;

    public b(Context ctx) {
        this.ctx = ctx;
    }

    public b m(String contentType) {
        this.contentType = contentType;
        return this;
    }

    public b c(String header, String value) {
        headers.put(header, value);
        return this;
    }

    public b o(RetryPolicy policy) {
        this.policy = policy;
        return this;
    }

    public b r(String url) {
        this.url = url;
        return this;
    }

    private static synchronized RequestQueue queue(Context ctx) {
        if (queue == null) {
            queue = Volley.newRequestQueue(ctx.getApplicationContext());
        }
        return queue;
    }

    @SuppressWarnings("unchecked")
    public <T> void h(Class<T> type, a<T> callback) {
        NetworkResponse[] last = new NetworkResponse[1];
        StringRequest request = new StringRequest(Request.Method.GET, url,
                body -> callback.d(last[0].statusCode, (T) body, last[0].headers, false, last[0].data.length, ""),
                error -> {
                    NetworkResponse r = error.networkResponse;
                    String message = r != null && r.data != null && r.data.length > 0
                            ? new String(r.data, StandardCharsets.UTF_8) : error.getMessage();
                    Map<String, String> h = r != null && r.headers != null ? r.headers : Collections.emptyMap();
                    callback.a(r != null ? r.statusCode : 0, message, h, true, 0, "");
                }) {
            @Override
            public Map<String, String> getHeaders() {
                return headers;
            }

            @Override
            public String getBodyContentType() {
                return contentType != null ? contentType : super.getBodyContentType();
            }

            @Override
            protected Response<String> parseNetworkResponse(NetworkResponse response) {
                last[0] = response;
                return super.parseNetworkResponse(response);
            }
        };
        request.setShouldCache(false);
        if (policy != null) {
            request.setRetryPolicy(policy);
        }
        queue(ctx).add(request);
    }
}
