/*
 * A Volley string request that records the HTTP status of each parsed response in connectCode and,
 * when isAddHead is set, sends a "Token" header read from the private "Token" preferences file.
 * setToken writes the same preferences key that getToken reads, so a token stored through any
 * instance is sent by later requests. Listeners can read connectCode in their callbacks because
 * Volley parses a response before delivering it.
 */
package com.zalralix.b2c.https;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.zalralix.b2c.util.LogManager;

import java.util.HashMap;
import java.util.Map;

public abstract class CRequest extends StringRequest {
    public static int GET = Method.GET;

    public static int POST = Method.POST;

    private Map<String, String> headers;

    private Context context;

    /**
     * Volley calls parseNetworkResponse only for responses it treats as successful, so after an
     * error delivery this can still be -1.
     */
    public int connectCode = -1;

    /**
     * Each request's own choice; getNetValues sets it before queueing the request.
     */
    public boolean isAddHead = false;

    public CRequest(int method, String url, Response.Listener<String> listener,
                    Response.ErrorListener errorListener, Context context) {
        super(method, url, listener, errorListener);
        this.context = context;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // Volley calls this while sending; with isAddHead false the default headers are sent.
        if (isAddHead) {
            return getToken();
        } else {
            return super.getHeaders();
        }

    }

    /**
     * 得到token
     *
     * @return
     */
    public Map<String, String> getToken() {
        // Without a context this returns the field as it stands: null before any read, otherwise
        // the map from the last read.
        if (context == null)
            return headers;
        SharedPreferences sp;
        sp = context.getSharedPreferences("Token", Context.MODE_PRIVATE);
        if (sp == null) {
            return headers;
        }
        String token;
        token = sp.getString("Token", null);
        // A new map on each read, so an earlier token is not carried over; with no stored token
        // the map is empty.
        headers = new HashMap<String, String>();
        if (token != null) {
            headers.put("Token", token);
            LogManager.LogShow("是否携带token..", "true", 112);
        }
        return headers;
    }

    /**
     * 存放token
     *
     * @param token
     */
    public void setToken(String token) {
        if (context == null)
            return;
        SharedPreferences sp;
        sp = context.getSharedPreferences("Token", Context.MODE_PRIVATE);
        if (sp == null)
            return;
        SharedPreferences.Editor editor = sp.edit();
        // A null token leaves the stored value unchanged.
        if (token == null) return;
        editor.putString("Token", token);
        // commit writes synchronously, so a getToken called right after sees the new value.
        editor.commit();
        LogManager.LogShow("打印token是否存入...", "true", 112);
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {

        return super.getParams();
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        LogManager.LogShow("打印网络访问码..", response.statusCode + "", 112);
        // Set before delegating, so the listeners that run after parsing can read it.
        connectCode = response.statusCode;
        return super.parseNetworkResponse(response);
    }

}
