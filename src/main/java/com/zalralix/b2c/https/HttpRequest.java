/*
 * Uploads a file with an HTTP PUT whose headers come from the head data of a GetSSOKey response,
 * then reports the outcome through overridable callbacks. doPut runs the request synchronously on
 * the calling thread, reads any body fully, and passes the status code to onResponse. onResponse
 * then calls onSuccess or onFailure, and protocol or I/O exceptions are reported as code 0.
 */
package com.zalralix.b2c.https;

import android.content.Context;

import com.zalralix.b2c.entity.GetSSOKey;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.entity.FileEntity;
import org.apache.http.impl.client.DefaultHttpClient;

public class HttpRequest {
	private Context context;

	public HttpRequest(Context context) {
		super();
		this.context = context;
	}

	public void onSuccess() {

	}

	public void onFailure() {

	}

	public void onResponse(int code) {
		// Only exactly 200 counts as success; 201 or 204 goes to onFailure.
		if (200 == code) {
			onSuccess();
		} else {
			onFailure();
		}
	}

	public void doPut(String urlString, GetSSOKey sso, File file) {

		try {
			HttpClient httpclient = new DefaultHttpClient();

			HttpPut httpPut = new HttpPut(urlString);

			// 设置请求headers
			httpPut.setHeader("Authorization", sso.getResponse_data()
					.getHead_data().getAuthorization());
			httpPut.setHeader("Date", sso.getResponse_data().getHead_data()
					.getDate());
			httpPut.setHeader("Content-Type", sso.getResponse_data()
					.getHead_data().getContentType());
			httpPut.setHeader("Content-Disposition", sso.getResponse_data()
					.getHead_data().getContentDisposition());
			// The file itself is the body, sent with the same content type as the header.
			FileEntity fileEntity = new FileEntity(file, sso.getResponse_data()
					.getHead_data().getContentType());
			httpPut.setEntity(fileEntity);

			// Blocks the caller until the server replies.
			HttpResponse response = httpclient.execute(httpPut);
			System.out.println("Response Code:"
					+ response.getStatusLine().getStatusCode());
			// A reply without a body, such as 204, has no entity to read.
			if (response.getEntity() == null) {
				onResponse(response.getStatusLine().getStatusCode());
				return;
			}
			BufferedReader rd = new BufferedReader(new InputStreamReader(
					response.getEntity().getContent()));
			StringBuffer result = new StringBuffer();
			String line = "";
			// Lines are joined without breaks; only the status code is passed on, not this text.
			while ((line = rd.readLine()) != null) {
				result.append(line);
			}
			onResponse(response.getStatusLine().getStatusCode());
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			// 0 is not an HTTP status, so these failures reach onFailure.
			onResponse(0);
		} catch (IOException e) {
			e.printStackTrace();
			onResponse(0);
		}
	}
}
