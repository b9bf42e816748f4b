/*
 * Fetches staff and organization data with blocking HTTP POSTs and turns the JSON replies into
 * SortUser, Company and Organize objects. Each fetch method builds its own DefaultHttpClient and
 * sets timeouts. Some also attach a UTF-8 form body. Only on status 200 does a method read the
 * body as UTF-8 and hand it to the matching parse method; the client's connection manager is shut
 * down in finally on every path. Parse methods return new, non-null lists or objects, and on a
 * JSON error they print the trace and keep what was collected before the failure. Because execute
 * blocks, the fetch methods must run off Android's main thread.
 */
package net.telvonix.jsgxdc.util;

import android.util.Log;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import net.telvonix.jsgxdc.entity.Company;
import net.telvonix.jsgxdc.entity.Organize;
import net.telvonix.jsgxdc.entity.SortUser;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReadNetData {

	/**
	 * Posts to url with no body and reads the "users" array of the reply. The connection timeout
	 * is 60000 ms and the read timeout 6000 ms. A non-200 status or an I/O error leaves the empty
	 * list created first as the result.
	 */
	public static List<SortUser> asyncGetDeptUser(String url) {// 获取公司人员
		List<SortUser> tempSortUsers = new ArrayList<SortUser>();
		String postUrl = url;
		String result = null;
		HttpClient getClient = new DefaultHttpClient();
		// 请求超时
		getClient.getParams().setParameter(
				CoreConnectionPNames.CONNECTION_TIMEOUT, 60000);
		// 读取超时
		getClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT,
				6000);
		HttpPost postMethod = new HttpPost(postUrl);
		HttpResponse res = null;
		try {
			res = getClient.execute(postMethod);
			if (res.getStatusLine().getStatusCode() == 200) {
				result = EntityUtils.toString(res.getEntity(), "utf-8");
				tempSortUsers = parseJsonToList(result, "users");
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			getClient.getConnectionManager().shutdown();
		}
		return tempSortUsers;
	}

	/**
	 * Posts the form field orgNo=currNo, UTF-8 encoded, and reads the reply's "user" array rather
	 * than "users" as the one-argument overload does. Both timeouts are 6000 ms. A non-200 status
	 * or an I/O failure returns an empty list.
	 */
	public static List<SortUser> asyncGetDeptUser(String url, String currNo,
			String level) {// 获取公司人员
		List<SortUser> tempSortUsers = new ArrayList<SortUser>();
		String postUrl = url;
		String result = null;
		HttpClient getClient = new DefaultHttpClient();
		// 请求超时
		getClient.getParams().setParameter(
				CoreConnectionPNames.CONNECTION_TIMEOUT, 6000);
		// 读取超时
		getClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT,
				6000);
		HttpPost postMethod = new HttpPost(postUrl);
		List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
		BasicNameValuePair nameValuePair1 = new BasicNameValuePair("orgNo",
				currNo);
		params.add(nameValuePair1);
		try {
			HttpEntity he = new UrlEncodedFormEntity(params, HTTP.UTF_8);
			postMethod.setEntity(he);
			HttpResponse res = getClient.execute(postMethod);
			if (res.getStatusLine().getStatusCode() == 200) {
				result = EntityUtils.toString(res.getEntity(), "utf-8");
				tempSortUsers = parseJsonToList(result, "user");
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			getClient.getConnectionManager().shutdown();
		}
		return tempSortUsers;
	}

	/**
	 * Reads the array stored under key in a JSON object and maps each element to a SortUser.
	 * optString gives an empty string for absent fields, so missing fields don't fail. A missing
	 * array or a non-object element throws JSONException, which stops the loop and returns the
	 * users parsed so far; a bad third element, for example, returns two users.
	 */
	public static List<SortUser> parseJsonToList(String jsonStr, String key) {
		List<SortUser> tempResult = new ArrayList<SortUser>();
		try {
			JSONObject paramJsObj = new JSONObject(jsonStr);
			JSONArray jsonArray = paramJsObj.getJSONArray(key);
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				SortUser tempUser = new SortUser();
				tempUser.setUserId(jsonObject.optString("id"));
				tempUser.setUserName(jsonObject.optString("name"));
				tempUser.setPositionNo(jsonObject.optString("positionNo"));
				tempUser.setPosition(jsonObject.optString("position"));
				tempUser.setOrgNo(jsonObject.optString("orgNo"));
				tempUser.setDept(jsonObject.optString("dept"));
				tempUser.setCstNo(jsonObject.optString("cstNo"));
				tempUser.setOrgName(jsonObject.optString("orgName"));
				tempUser.setPhone(jsonObject.optString("phone"));
				// cloudSta is set to an empty string when absent, so its setter runs for every
				// element.
				if (jsonObject.has("cloudSta")) {
					tempUser.setCloudSta(jsonObject.optString("cloudSta"));
				} else {
					tempUser.setCloudSta("");
				}
				tempUser.setEmail(jsonObject.optString("email"));
				tempResult.add(tempUser);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			Log.e("DailyAnalysisActivity", "json解析错误");
		}
		return tempResult;
	}

	/**
	 * Parses a top-level JSON array whose objects use upper-case NAME and ID; a JSONException
	 * returns the companies read before it.
	 */
	public static List<Company> parseJsonToCom(String jsonStr) {
		List<Company> tempResult = new ArrayList<Company>();
		Company c;
		try {
			JSONArray array = new JSONArray(jsonStr);
			for (int i = 0; i < array.length(); i++) {
				c = new Company();
				JSONObject object = array.getJSONObject(i);
				c.setCompanyName(object.optString("NAME"));
				c.setId(object.optString("ID"));
				tempResult.add(c);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return tempResult;
	}

	/**
	 * Works like parseJsonToCom, but for arrays whose objects use orgNam and orgId.
	 */
	public static List<Company> parseJsonToComById(String jsonStr) {
		List<Company> tempResult = new ArrayList<Company>();
		Company c;
		try {
			JSONArray array = new JSONArray(jsonStr);
			for (int i = 0; i < array.length(); i++) {
				c = new Company();
				JSONObject object = array.getJSONObject(i);
				c.setCompanyName(object.optString("orgNam"));
				c.setId(object.optString("orgId"));
				tempResult.add(c);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return tempResult;
	}

	/**
	 * Posts to url with no body and parses a bare JSON array of companies. Status 200 yields the
	 * parsed list. Status 408 yields a list holding one newly constructed Company, which differs
	 * from the empty list returned for any other status or an IOException.
	 */
	public static List<Company> getAllCompany(String url) {
		List<Company> companyList = new ArrayList<Company>();
		String postUrl = url;
		String listResult;
		HttpClient getClient = new DefaultHttpClient();
		getClient.getParams().setParameter(
				CoreConnectionPNames.SO_TIMEOUT, 6000);
		getClient.getParams().setParameter(
				CoreConnectionPNames.CONNECTION_TIMEOUT, 6000);
		HttpPost postMethod = new HttpPost(postUrl);
		HttpResponse res;
		try {
			res = getClient.execute(postMethod);
			Log.d("httpstatus", res.getStatusLine().getStatusCode() + "");
			if (res.getStatusLine().getStatusCode() == 200) {
				listResult = EntityUtils.toString(res.getEntity(), "utf-8");
				companyList = parseJsonToCom(listResult);
			} else if (res.getStatusLine().getStatusCode() == 408) {
				companyList.add(new Company());
				// Returning here still runs the finally block, so the client is shut down on this
				// path too.
				return companyList;
			}
		} catch (IOException e) {

			// ClientProtocolException extends IOException, so this single catch also covers
			// protocol errors.
			e.printStackTrace();
		} finally {
			getClient.getConnectionManager().shutdown();
		}
		return companyList;

	}

	/**
	 * Posts the form fields currNo and level and parses the reply with parseJsonToOrg. A non-200
	 * status or an I/O failure returns the freshly constructed Organize, on which no lists were
	 * set.
	 */
	public static Organize getOrgList(String url, String currNo, String level) {
		Organize organization = new Organize();
		String postUrl = url;
		String result = null;
		HttpClient getClient = new DefaultHttpClient();
		// 请求超时
		getClient.getParams().setParameter(
				CoreConnectionPNames.CONNECTION_TIMEOUT, 6000);
		// 读取超时
		getClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT,
				6000);
		HttpPost postMethod = new HttpPost(postUrl);
		List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
		BasicNameValuePair nameValuePair1 = new BasicNameValuePair("currNo",
				currNo);
		BasicNameValuePair nameValuePair2 = new BasicNameValuePair("level",
				level);
		params.add(nameValuePair1);
		params.add(nameValuePair2);
		try {
			HttpEntity he = new UrlEncodedFormEntity(params, HTTP.UTF_8);
			postMethod.setEntity(he);
			HttpResponse res = getClient.execute(postMethod);
			if (res.getStatusLine().getStatusCode() == 200) {
				result = EntityUtils.toString(res.getEntity(), "utf-8");
				organization = parseJsonToOrg(result);
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			getClient.getConnectionManager().shutdown();
		}
		return organization;
	}

	/**
	 * Expects an object holding a "depts" array of companies (id, name, optional leafage) and a
	 * "users" array of people. Both lists are attached to the result even after a JSONException. A
	 * reply missing "depts" therefore gives two empty lists, and a missing "users" array keeps the
	 * companies already read.
	 */
	public static Organize parseJsonToOrg(String jsonStr) {
		Organize organization = new Organize();
		List<Company> companies = new ArrayList<Company>();
		List<SortUser> sortUsers = new ArrayList<SortUser>();
		try {
			JSONObject jsonObject = new JSONObject(jsonStr);
			// 取出depts，全部为公司组成的jsonArray
			JSONArray deptArray = jsonObject.getJSONArray("depts");
			for (int i = 0; i < deptArray.length(); i++) {
				JSONObject dept = deptArray.getJSONObject(i);
				Company c = new Company();
				c.setId(dept.optString("id"));
				c.setCompanyName(dept.optString("name"));
				// leafage is set only when present; otherwise its setter is not called.
				if (dept.has("leafage")) {
					c.setLeafage(dept.optString("leafage"));
				}
				companies.add(c);
			} // 取出users，全部为人员组成的jsonArray
			JSONArray userArray = jsonObject.getJSONArray("users");
			for (int i = 0; i < userArray.length(); i++) {
				JSONObject user = userArray.getJSONObject(i);
				SortUser tempSortUser = new SortUser();
				tempSortUser.setUserId(user.optString("id"));
				tempSortUser.setUserName(user.optString("name"));
				tempSortUser.setPosition(user.optString("position"));
				tempSortUser.setOrgNo(user.optString("orgNo"));
				tempSortUser.setDept(user.optString("dept"));
				tempSortUser.setOrgName(user.optString("orgName"));
				tempSortUser.setPhone(user.optString("phone"));
				tempSortUser.setCloudSta(user.optString("cloudSta"));
				tempSortUser.setEmail(user.optString("email"));
				sortUsers.add(tempSortUser);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		organization.setCompanyList(companies);
		organization.setSortUserList(sortUsers);
		return organization;
	}

	/**
	 * Has the same structure and partial-result behaviour as parseJsonToOrg. Company entries here
	 * carry cstno, cstname, cstdone and csttotal. User entries carry userid, username, userstatus
	 * and reportno.
	 */
	public static Organize parseDailyAnalysisJsonToOrg(String jsonStr) {
		Organize organization = new Organize();
		List<Company> companies = new ArrayList<Company>();
		List<SortUser> sortUsers = new ArrayList<SortUser>();
		try {
			JSONObject jsonObject = new JSONObject(jsonStr);
			// 取出depts，全部为公司组成的jsonArray
			JSONArray deptArray = jsonObject.getJSONArray("depts");
			for (int i = 0; i < deptArray.length(); i++) {
				JSONObject dept = deptArray.getJSONObject(i);
				Company c = new Company();
				c.setcstno(dept.optString("cstno"));
				c.setcstname(dept.optString("cstname"));
				c.setcstdone(dept.optString("cstdone"));
				c.setcsttotal(dept.optString("csttotal"));
				companies.add(c);
			} // 取出users，全部为人员组成的jsonArray
			JSONArray userArray = jsonObject.getJSONArray("users");
			for (int i = 0; i < userArray.length(); i++) {
				JSONObject user = userArray.getJSONObject(i);
				SortUser tempSortUser = new SortUser();
				tempSortUser.setUserId(user.optString("userid"));
				tempSortUser.setUserName(user.optString("username"));
				tempSortUser.setUserStatus(user.optString("userstatus"));
				tempSortUser.setReportno(user.optString("reportno"));
				sortUsers.add(tempSortUser);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		organization.setCompanyList(companies);
		organization.setSortUserList(sortUsers);
		return organization;
	}

}
