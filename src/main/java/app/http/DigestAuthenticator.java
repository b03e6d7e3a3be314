/*
 * Builds HTTP Digest Authorization header values from WWW-Authenticate challenges, through one
 * shared instance. cacheChallenge stores the chosen challenge per request id in a NonceState.
 * Later preemptive requests reuse it through getAuthorization, and each build raises its nonce
 * count. Non-preemptive requests instead get a string saved earlier with cacheAuthorization.
 */
package app.http;

import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

import net.zalvilix.SimpleRequest;

public class DigestAuthenticator {
	private static final DigestAuthenticator instance = new DigestAuthenticator();

	private ConcurrentHashMap<Long, NonceState> nonceStates;
	private static ConcurrentHashMap<SimpleRequest, String> authCache;

	{
		this.nonceStates = new ConcurrentHashMap<>();
	}

	static {
		authCache = new ConcurrentHashMap<>();
	}

	private String normalizeAlgorithm(String in) {
		// Any algorithm naming MD5, such as MD5-sess, collapses to plain MD5, a missing value
		// defaults to MD5, and other names pass through.
		if(in == null || in.isEmpty() || in.contains("MD5")) {
			in = "MD5";
		}

		return in;
	}

	private String pickChallenge(Headers headers) {
		String challenge = "";
		List<String> headersArray = headers.values("WWW-Authenticate");

		// One header is used whatever its scheme. With several, SHA-256 wins over MD5, and if
		// neither matches, or there are none, the result stays empty.
		if(headersArray.size() == 1) {
			challenge = headersArray.get(0).toString();
		}
		else {
			for(int i = 0; i < headersArray.size(); i++) {
				if (headersArray.get(i).toString().contains("SHA-256")) {
					challenge = headersArray.get(i).toString();
					break;
				}
			}

			for(int i = 0; i < headersArray.size() && challenge.isEmpty(); i++) {
				if(headersArray.get(i).toString().contains("MD5")) {
					challenge = headersArray.get(i).toString();
					break;
				}
			}
		}

		return challenge;
	}

	public static DigestAuthenticator getInstance() {
		return DigestAuthenticator.instance;
	}

	private String randomString(int len) {
		StringBuilder builder;

		String AB = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
		Random rnd = new SecureRandom();

		builder = new StringBuilder(len);

		for(int i = 0; i < len; i++)
			builder.append(AB.charAt(rnd.nextInt(AB.length())));

		return builder.toString();
	}

	private String hashHex(String in, String algorithm) {
		String result = null;

		try {
			// Only the exact name SHA-256 changes the digest. Every other algorithm is hashed as
			// MD5, and any failure returns null.
			MessageDigest digest = MessageDigest.getInstance("MD5");

			if(algorithm.equals("SHA-256")) {
				digest = MessageDigest.getInstance("SHA-256");
			}

			digest.reset();
			digest.update(in.getBytes("UTF-8"));
			byte[] array = digest.digest();

			StringBuilder builder = new StringBuilder();

			for(byte b: array) {
				// Two lowercase hex digits per byte, so MD5 yields 32 characters and SHA-256
				// yields 64.
				builder.append(String.format("%02x", b));
			}

			result = builder.toString();
		}
		catch(Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	private HashMap<String, String> parseParams(String input) {
		HashMap<String, String> params = new HashMap<>();
		// Splits only on commas followed by an even number of quotes, that is, outside quoted
		// values. For example, realm="a,b", nonce="n" gives realm a,b and nonce n. Each part must
		// contain '=' or reading val[1] throws.
		String[] split = input.split(",(?=(?:[^\"]*\"[^\"]*\")*[^\"]*$)");

		for(int i=0; i < split.length; i++) {
			split[i] = split[i].trim();
			String[] val = split[i].split("=", 2);
			val[1] = val[1].replace("\"", "");
			params.put(val[0].trim(), val[1].trim());
		}
		return params;
	}

	public String getAuthorization(SimpleRequest request) {
		if(request == null) {
			return null;
		}

		if(request.isPreemptive()) {
			// A preemptive request builds a fresh header from its stored state, passing empty
			// headers because the challenge comes from that state.
			if(nonceStates.containsKey(request.getId())) {
				return buildAuthorization(new Headers(), request);
			}
		}
		else if(authCache.containsKey(request)) {
			return authCache.get(request);
		}

		return null;
	}

	public NonceState getNonceState(Long id) {
		if(nonceStates.containsKey(id)) {
			return nonceStates.get(id);
		}

		return null;
	}

	public void cacheChallenge(Headers headers, SimpleRequest request) {
		String challenge = this.pickChallenge(headers);

		// Replaces any earlier state for this id, so the nonce count restarts at 1.
		nonceStates.put(request.getId(), new NonceState(challenge));
	}

	public String buildAuthorization(Headers headers, SimpleRequest request) {
		NonceState nonceState;
		int nc = 1;
		String challege = "";

		if(request.isPreemptive() && (nonceState = this.getNonceState(request.getId())) != null) {
			challege = nonceState.challenge;
			// Post-increment: the first build sends nc 1 and leaves count at 2, and the next sends
			// 2.
			nc = nonceState.count++;
		}
		else {
			// Without stored state, nc stays 1 and the challenge is picked from the given headers.
			challege = this.pickChallenge(headers);
		}
		
		HttpUrl url = request.getMethod();
		String method = request.getName();
		String username = request.getUsername();
		String password = request.getPassword();

		String authorization = null;
		String ha1;
		String ha2;
		String data;

		// Anything that is not a Digest challenge, including the empty string from pickChallenge,
		// yields null.
		if(challege != null && challege.startsWith("Digest ")) {
			HashMap<String, String> params = this.parseParams(challege.substring(7));
			// A qop list offers options; this client answers with auth.
			if (params.get("qop") != null && params.get("qop").contains(",")) params.put("qop", "auth");

			// HA1=MD5(A1)=MD5(username:realm:password)
			ha1 = this.hashHex(username + ":" + params.get("realm") + ":" + password, normalizeAlgorithm(params.get("algorithm")));

			// HA2=MD5(A2)=MD5(method:digestURI)
			ha2 = this.hashHex(url.name() + ":" + method, normalizeAlgorithm(params.get("algorithm")));

			// client nonce
			String cnonce = this.randomString(8);

			// request digest is computed as:
			// request-digest = MD5(HA1:nonce:nonceCount:clientNonce:qop:HA2)
			data = ha1 + ":" + params.get("nonce") + ":" + nc + ":" + cnonce + ":" + params.get("qop") + ":" + ha2;

			String requestDigest = this.hashHex(data, normalizeAlgorithm(params.get("algorithm")));

			// The uri field carries the same value that was hashed after the colon in HA2, and
			// algorithm carries the normalized name.
			authorization = new StringBuffer(128)
				.append("Digest ").append("username").append("=\"").append(username).append("\", ").append("realm").append("=\"").append(params.get("realm")).append("\", ")
				.append("nonce").append("=\"").append(params.get("nonce")).append("\", ").append("uri").append("=\"").append(method).append("\", ")
				.append("algorithm").append("=\"").append(normalizeAlgorithm(params.get("algorithm"))).append("\", ").append("qop").append("=\"").append(params.get("qop")).append("\", ")
				.append("nc").append("=\"").append(nc).append("\", ").append("cnonce").append("=\"").append(cnonce).append("\", ")
				.append("response").append("=\"").append(requestDigest).append("\"")
				.toString();

			String x = String.valueOf(nc) + "";

		}

		return authorization;
	}

	public void cacheAuthorization(SimpleRequest request, String authorization) {
		authCache.put(request, authorization);
	}

	public class NonceState {
		public int count;
		public String challenge;

		NonceState(String challenge) {
			// Count starts at 1 so the first header built from this state sends nc 1.
			this.challenge = challenge;
			this.count = 1;
		}
	}
}
