package com.pelmenix.http;

import com.pelmenix.basics.FileMakerObject;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Requests keep the URL's own query string and append any added parameters to it; GET sends it
 * after "?" and POST sends it as the form-encoded body.
 */
public class simpleRequest {
	public static final int GET		=	1; 
	public static final int POST	=	2;
	

	private int				method;
	private int				timeout;
	private String			url;
	private String 			parameter_query;
	private HttpURLConnection 			connection;
	
	/* Constructors */
	/**
	 * Create a simpleRequest from given URL.
	 * @param _url
	 * @throws IOException
	 */
	public simpleRequest(String _url, int _readTimeOut, int _method) throws IOException {
		/* Split the url into the base url and the url parameters */
		splitURL(_url);
		// Any value other than GET still takes the POST branch in post(), and describeMethod names
		// it "POST".
		method = _method;
		timeout = _readTimeOut;
	}
	
	/**
	 * Create a simpleRequest from given URL with a _readTimeOut and assumes the POST method.
	 * @param _url
	 * @throws IOException
	 */
	public simpleRequest(String _url, int _readTimeOut) throws IOException {
		this(_url, _readTimeOut, POST);
	}
	
	/**
	 * Create a simpleRequest from given URL and assumes the POST method.
	 * @param _url
	 * @throws IOException
	 */
	public simpleRequest(String _url) throws IOException {
		// A timeout of 0 leaves the connection's default read timeout untouched.
		this(_url, 0, POST);
	}
	
	/**
	 * Produces a simple text description of the method as requested.
	 * @param method int; method must be 1 or 2
	 * @return String description
	 */
	public String describeMethod(int method) {
		return (method == GET) ? "GET" : "POST";
	}
	
	public String getQuery() {
		return parameter_query;
	}
	
	/**
	 * Dumps the pertinent details of the connection to stdout.
	 */
	public void seeConnection() {
		System.out.println(connection.getRequestMethod());
		System.out.println(connection.getContentType());
		System.out.println(connection.getContentLength());
	}
	
	/**
	 * Sends the simpleRequest to its URL 
	 * and retrieves the contents of the responding URL as a String.
	 * @return the responding job result
	 * @throws IOException
	 */
	public String getContent() throws IOException {
		return getContent(post());
	}
	
	/**
	 * Adds the given parameters, sends the simpleRequest to its URL 
	 * and retrieves the contents of the responding URL as a String.
	 * @param parameters 
	 * @return the responding job result
	 * @throws IOException
	 */
	public String getContent(FileMakerObject parameters) throws IOException {
		return getContent(post(parameters));
	}

	/**
	 * Sends a request to the simpleRequestURL without reading the server's response to the request. 
	 * @param parameters
	 * @throws IOException
	 */
	public InputStream post(FileMakerObject parameters) throws IOException {
		setParameters(parameters);
		return post();
	}
	/**
	 * Sends a request to the simpleRequestURL without reading the server's 
	 * response to the request. 
	 */
	public InputStream post() throws IOException {
		// A GET with no parameters still ends its URL with a bare "?", since the query is appended
		// even when empty.
		String query = getQuery();
		String _url = url;
		// A URL with more than one "?" keeps only the text up to the second one as its query,
		// because splitURL uses split[1] alone.
		if (method == GET)
			_url += "?"+query;
		URL myURL = new URL(_url);
		// Each call opens a new connection and replaces the stored one, so seeConnection reports
		// only the most recent request.
		connection = (HttpURLConnection) myURL.openConnection();
		// The timeout is in milliseconds, as the message below divides it by 1000.0; for example
		// 2500 is reported as 2.5 seconds.
		if (timeout > 0) {
			connection.setReadTimeout(timeout);
		}
		connection.setUseCaches(false);
		connection.setDoInput(true);
		connection.setDoOutput(true);
		connection.setAllowUserInteraction(false);
		connection.setRequestProperty("User-Agent",getUserAgent());
		/* Send the parameter query, if POST */
		if (method == POST) {
			/* Set the post report method */
			connection.setRequestMethod(describeMethod(method));
			/* Set the Content-length header */
			connection.setRequestProperty("Content-Length", "" + Integer.toString(query.getBytes().length));
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			
			/* Prepare the output stream and writer */
			OutputStream os = connection.getOutputStream();
			OutputStream buffer = new BufferedOutputStream(os);
			OutputStreamWriter out = new OutputStreamWriter(buffer, "UTF-8");

			/* Send the report */
			out.write(query);
			// Closing the writer closes the request body and lets the request be sent before the
			// response is read.
			out.flush();
			/* Don't forget to close it! */
			out.close();
		}

		/* Return an input stream for the URL's server response */
		try {
			// The caller must close the returned stream; the private getContent does so after
			// reading it.
			return connection.getInputStream();
		}
		catch(SocketTimeoutException e) {
			throw new IOException("Timed out after " + (connection.getReadTimeout() / 1000.0) + " seconds.\n" + e.getMessage());
		}		
	}
	
	/**
	 * Add a set of parameters.
	 * @param parameters
	 */
	public void setParameters(FileMakerObject parameters) throws IOException {
		// Parameters are numbered from 1 to parameter_count, matching the names
		// simpleRequestParameters gives them.
		if (!parameters.isEmpty()) {
			int keyCount = parameters.getInt("parameter_count");
			StringBuilder sb = new StringBuilder(); 
			for(int x=0; x < keyCount; x++){
				FileMakerObject param = new FileMakerObject(parameters.getString("parameter[" + (x+1) + "]"));
				String name = param.getString("name");
				String value = param.getString("value");
				// Entries with an empty name are skipped, while an empty value is still sent as
				// "name=".
				if (!name.contentEquals("")) {
					if (sb.length() > 0) {
						sb.append("&");
					}
					sb.append(URLEncoder.encode(name, "UTF-8") + "=" + URLEncoder.encode(value, "UTF-8"));
				}
			}
			
			// New pairs are joined to the query from the URL and any earlier calls, so calling
			// this twice sends both sets.
			parameter_query = ((parameter_query.length() > 0) ? parameter_query + "&" : "") +
				sb.toString();
		}
		
	}
	
	private void splitURL(String url) {
		// The query text taken from the URL is kept as given and is not encoded again.
		String[] split = url.split("\\?");
		this.url = split[0];
		if (split.length > 1) {
			parameter_query =  split[1];
		} else {
			parameter_query =  "";
		}
	}
	
	/**
	 * Gets the actual content from the input stream and writes it to a String.
	 * @param is
	 * @return String contents of the input stream
	 * @throws IOException
	 */
	private String getContent(InputStream is) throws IOException {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		byte[] buffer = new byte[256];
		int len;
		// Reading stops at the first read that returns 0 or less; at end of stream that value is
		// -1.
		try {
			while ((len = is.read(buffer)) > 0) {
				baos.write(buffer, 0, len);
			}
		} finally {
			is.close();
		}
		// The bytes are decoded with the platform charset, not with any charset the response may
		// declare.
		String result = new String(baos.toByteArray());
		baos.close();
		return result;
	}
	
	/* An attempt at emulating what a normal web browser would use */
	
	private String getUserAgent() {
		String result = "Mozilla/5.0 ";
		String os_name = System.getProperty("os.name");
		String os_version = System.getProperty("os.version");
		String os_arch = System.getProperty("os.arch");
		String user_country = System.getProperty("user.country");
		String user_language = System.getProperty("user.language");
		// Every system other than Windows is reported as "Macintosh".
		String os_type = (os_name.contains("Windows")) ? "Windows" : "Macintosh";
		String os_full_version = ((os_type.contentEquals("Macintosh")) ? 
				((os_arch.contains("x86") || os_arch.contains("i386")) ? "Intel " : "Power PC ") : "") + os_name + " " + os_version;
		String language = user_language + "-" + user_country;
		result += "(" + os_type + "; " + "U; " + os_full_version + "; " + language + 
			") AppleWebKit/525.13 (KHTML, like Gecko) Chrome/0.2.149.27 Safari/525.13";
		return result;
	}
}
