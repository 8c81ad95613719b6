// Stand-in for the app's obfuscated Volley retry policy.
package h.a.a;

import com.android.volley.DefaultRetryPolicy;

public class d extends DefaultRetryPolicy {
    public d(int timeoutMs, int maxRetries, float backoff) {
        super(timeoutMs, maxRetries, backoff);
    }
}
