/*
 * Provides HTTP helpers on Apache HttpClient, with a 20-second connect timeout and a 20-second
 * read timeout shared by every client an instance creates. A GET returns the trimmed UTF-8 body.
 * downloadFile streams a response into a file and routes it through a fixed proxy when the active
 * network looks like a WAP connection. A POST sends form fields as UTF-8, asks for gzip and
 * gunzips the body at most twice. Failures give null or false, and some POST failures are also
 * reported to Iydpay.mGetPaymentListener.
 */
package cn.velvinor.iydpay_apk;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.iydpay.iydpay_lib.Iydpay;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.zip.GZIPInputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class IydNet {

	/**
	 * Only downloadFile uses this proxy, and only when getProxy matches a WAP network type.
	 */
	HttpHost proxy = new HttpHost("10.0.0.172", 80);
	
	Context mContext = null;
	
	BasicHttpParams mHttpParams = null;
			
	private static final int REQUEST_TIMEOUT = 20 * 1000;// .设置请求超时20秒钟
	private static final int SO_TIMEOUT = 20 * 1000; // .设置等待数据超时时间20秒钟
	
	/**
	 * The parameters are built once per instance and passed to every DefaultHttpClient this
	 * instance creates.
	 */
	public IydNet(Context context) {
		mContext = context;
		
		mHttpParams = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(mHttpParams,
				REQUEST_TIMEOUT);
		HttpConnectionParams.setSoTimeout(mHttpParams, SO_TIMEOUT);
	}

	/**
	 * Applies no proxy, unlike downloadFile; a non-200 status or any exception returns null.
	 */
	public String httpGetResponse(String url) {
		try {
			HttpGet httpget = new HttpGet(url);

			DefaultHttpClient httpclient = new DefaultHttpClient(mHttpParams);

			HttpResponse httpResponse = httpclient.execute(httpget);
			if (httpResponse.getStatusLine().getStatusCode() == 200) {
				String strResult = EntityUtils.toString(httpResponse
						.getEntity(), "UTF-8");
				return strResult.trim();
			} else {
				System.out.println("post error "
						+ httpResponse.getStatusLine().getStatusCode() + " "
						+ url);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public boolean downloadFile (String url, String filename) {
		
		try {
			HttpGet httpget = new HttpGet(url);

			DefaultHttpClient httpclient = new DefaultHttpClient(mHttpParams);

			HttpHost pp = getProxy(mContext);
			if (pp != null) {
				httpclient.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, pp);				
			}
			
			HttpResponse httpResponse = httpclient.execute(httpget);
			if (httpResponse.getStatusLine().getStatusCode() == 200) {
				
				InputStream is = httpResponse.getEntity().getContent();
				File file = new File(filename);
				// createNewFile does nothing when the file already exists, and the
				// FileOutputStream then truncates it, so an earlier download is replaced.
				file.createNewFile();
			    FileOutputStream fos = new FileOutputStream(file);  
			    byte[] temp = new byte[1024];  
			    int i = 0;	
			    
			    // Copies in 1 KB chunks and stops when read returns -1 at the end of the stream.
			    while((i = is.read(temp)) > 0) {  
			    	fos.write(temp, 0, i);  
			    }
			    
			    fos.close();
			    is.close();
			    return true;
			} else {
				System.out.println("post error "
						+ httpResponse.getStatusLine().getStatusCode() + " "
						+ url);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	
	/**
	 * Logs the URL and the parameters as indented JSON under the tag IydpayNet; with a duplicate
	 * name, put keeps the last value.
	 */
	void dbgJsonInfo(String url,  List<NameValuePair> params) {
		JSONObject job = new JSONObject();
		try {
			for(NameValuePair param : params) {	
				job.put(param.getName(), param.getValue());
			}
			String sParams = job.toString(1);
			
			Log.d("IydpayNet", "url:" + url);
			Log.d("IydpayNet", "params:" + sParams);
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	public  String httpPostResponse(String url,  List<NameValuePair> params) {
		dbgJsonInfo(url, params);
		
		HttpPost httpRequest =new HttpPost(url);
		try {
			// Because gzip is requested, the body is read as raw bytes and decompressed by unzip
			// below.
			httpRequest.addHeader("Accept-Encoding", "deflate, gzip");
			
			httpRequest.setEntity(new UrlEncodedFormEntity(params,HTTP.UTF_8));
		
			DefaultHttpClient httpclient = new DefaultHttpClient(mHttpParams);

			HttpResponse httpResponse = httpclient.execute(httpRequest);
			if (httpResponse.getStatusLine().getStatusCode() == 200) {
				HttpEntity entity = httpResponse.getEntity();
				String strResult = null;
				try {
					// A length of -1 means the length is unknown and any size is accepted; a
					// mismatched length gives null, and the .length call then throws into the
					// catch that uses EntityUtils.
					byte [] bytesResult = readBytes(entity.getContent(), (int)entity.getContentLength());
					System.out.println("_httpPostResponse_ readBytes size = " + bytesResult.length);
					// the body may be gzipped up to two times
					for(int i = 1; i <= 2; i++) {
						try {
							bytesResult = unzip(bytesResult);
							System.out.println("_httpPostResponse_ unzip [" + i + "] ok !");
						} catch (Exception e) {
							System.out.println("_httpPostResponse_ unzip [" + i + "] fail !");
							break;
						}
					}
					
					// Decodes with the platform default charset, not the explicit UTF-8 used in
					// the fallback.
					strResult = new String(bytesResult);
				} catch (Exception e) {
					strResult = EntityUtils.toString(entity, "UTF-8");
				}
				return strResult;
			} else {
				// A non-200 status is passed to the payment listener as text, then null is
				// returned.
				Iydpay.mGetPaymentListener.onPaymentResultFail(""+ httpResponse.getStatusLine().getStatusCode());
				System.out.println("post error "
						+ httpResponse.getStatusLine().getStatusCode() + " "
						+ url);
			}
		} catch (Exception e) {
			// Exceptions are reported to the listener only for this payment-method URL; for any
			// other URL, the method just returns null.
			if(url.equals("http://pay-app.billing.example/billing/services/?method=billing.getPaymentMethod&is_filter=1")){
				Iydpay.mGetPaymentListener.onPaymentResultFail(e.toString());
			}
		}
		return null;
	}
	
	/**
	 * Matches by substring against the active network's extra info. For example, extra info
	 * containing cmwap returns the fixed proxy, while any other value, or no active network,
	 * returns null.
	 */
	private HttpHost getProxy(Context context){
    	final String NET_TYPE_WAP = "cmwap";
    	final String NET_TYPE_UNIWAP = "uniwap";
    	final String NET_TYPE_3GWAP = "3gwap";
    	HttpHost host1 = null;
    	String proxyStr = getNetType(context);
    	if(proxyStr != null && (proxyStr.indexOf(NET_TYPE_WAP) > -1||proxyStr.indexOf(NET_TYPE_UNIWAP) > -1||proxyStr.indexOf(NET_TYPE_3GWAP)> -1)){
        	host1 = proxy;
    	}
    	return host1;
    }
    
    private String getNetType(Context context){
    	
        ConnectivityManager cm = (ConnectivityManager) context
            .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Returns null when there is no active network or the network is not available.
        NetworkInfo info = cm.getActiveNetworkInfo();
        
        if(info != null && info.isAvailable()){
        	
        	return info.getExtraInfo();
        
        }
        
        return null;
    }
    
	/**
	 * Decompresses in memory; null input or input over 512 KB returns null without throwing, while
	 * non-gzip data throws from the GZIPInputStream constructor.
	 */
	private byte[] unzip(byte[] b) throws Exception {
		byte[] bs = null;
		if (b != null && b.length <= 512 * 1024) {
			ByteArrayInputStream bais = new ByteArrayInputStream(b);
			GZIPInputStream gzin = new GZIPInputStream(bais);
			byte[] buffer = new byte[1024 * 4];
			int ch = 0;
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(baos);			
			while (true) {
				ch = gzin.read(buffer);
				if (ch != -1) {
					dos.write(buffer, 0, ch);
				} else {
					break;
				}
			}
			dos.close();
			bs = baos.toByteArray();
			baos.close();
			gzin.close();
			bais.close();
		}
		return bs;
	}
	
	/**
	 * Reads to the end of the stream and returns the bytes only when length is -1 or equals the
	 * count read. For example, an expected 100 bytes with only 90 read returns null.
	 */
	private byte[] readBytes(InputStream in, int length) throws IOException {   
		OutputStream os = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024 * 20];
		int size = 0;
		while (true) {
			int n = in.read(buffer);
			if (n > 0) {
				size += n;
				os.write(buffer, 0, n);
			} else {
				break;
			}
		}
		byte[] data = null;
		if (-1 == length || size == length) {
			data = ((ByteArrayOutputStream) os).toByteArray();
			os.close();
		}
		return data;
	}
}
