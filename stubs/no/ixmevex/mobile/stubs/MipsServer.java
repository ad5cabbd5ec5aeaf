// Stand-in for the MIPS server (private ID) and its self-service pages: a loopback HTTP server, see the class comment.
package no.ixmevex.mobile.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyPairGenerator;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bouncycastle.crypto.digests.SHA1Digest;
import org.bouncycastle.crypto.digests.SHA256Digest;
import org.bouncycastle.crypto.encodings.PKCS1Encoding;
import org.bouncycastle.crypto.engines.RSAEngine;
import org.bouncycastle.crypto.params.RSAKeyParameters;
import org.json.JSONObject;

import no.ixmevex.mobile.fw.mid.DesCrypto;
import no.ixmevex.mobile.gts.ChallengeMsg;
import no.ixmevex.mobile.gts.GtsMsg;
import no.ixmevex.mobile.gts.IdentitySourceMsg;
import no.ixmevex.mobile.gts.Mid2EncodedCryptogramMsg;
import no.ixmevex.mobile.gts.Mid2SSIDEncodedPlaintextMsg;
import no.ixmevex.mobile.gts.MipsMid2MessageEncryptReqMsg;
import no.ixmevex.mobile.gts.MipsMid2MessageEncryptRespMsg;
import no.ixmevex.mobile.gts.MipsMsg;
import no.ixmevex.mobile.gts.SignedMsg;
import no.ixmevex.mobile.gts.mid2.MipsMid2AcceptTermsAndConditionReqMsg;
import no.ixmevex.mobile.gts.mid2.MipsMid2AcceptTermsAndConditionRespMsg;
import no.ixmevex.mobile.gts.mid2.MipsMid2ActivateFingerprintReqMsg;
import no.ixmevex.mobile.gts.mid2.MipsMid2ActivateFingerprintRespMsg;
import no.ixmevex.mobile.gts.mid2.MipsMid2ActivateShortCodeReqMsg;
import no.ixmevex.mobile.gts.mid2.MipsMid2ActivateShortCodeRespMsg;
import no.ixmevex.mobile.gts.mid2.MipsMid2AppLoginReqMsg;
import no.ixmevex.mobile.gts.mid2.MipsMid2AppLoginRespMsg;
import no.ixmevex.mobile.gts.mid2.MipsMid2ChangePinReqMsg;
import no.ixmevex.mobile.gts.mid2.MipsMid2ChangePinRespMsg;
import no.ixmevex.mobile.gts.mid2.MipsMid2Commit2ccReqMsg;
import no.ixmevex.mobile.gts.mid2.MipsMid2Commit2ccRespMsg;
import no.ixmevex.mobile.gts.mid2.MipsMid2ErrorRespMsg;
import no.ixmevex.mobile.gts.mid2.MipsMid2EstablishSmsSessionAndCreateChallengeReqMsg;
import no.ixmevex.mobile.gts.mid2.MipsMid2EstablishSmsSessionAndCreateChallengeRespMsg;
import no.ixmevex.mobile.gts.mid2.MipsMid2GetIxmevexIdReqMsg;
import no.ixmevex.mobile.gts.mid2.MipsMid2GetIxmevexIdRespMsg;
import no.ixmevex.mobile.gts.mid2.MipsMid2RequestActivationShortCodeReqMsg;
import no.ixmevex.mobile.gts.mid2.MipsMid2RequestActivationShortCodeRespMsg;
import no.ixmevex.mobile.gts.mid2.MipsMid2SetDeviceTokenReqMsg;
import no.ixmevex.mobile.gts.mid2.MipsMid2SetDeviceTokenRespMsg;
import no.ixmevex.mobile.gts.mid2.MipsSSIDCommitReqMsg;
import no.ixmevex.mobile.gts.mid2.MipsSSIDCommitRespMsg;
import no.ixmevex.mobile.message.ErrorMsg;
import no.ixmevex.mobile.util.Environment;
import no.ixmevex.mobile.util.Format;

/**
 * STAND-IN for the MIPS server (private ID) and its self-service API: a loopback HTTP server that
 * decodes the requests with the core's own message classes (envelope RSA + 3DES, GTS fields) and
 * answers them from real state: users, the activation code it "sends" by printing it (scrambled with
 * the request's message key, as the app unscrambles it), mobile IDs with their keys, PINs checked
 * through the MAC of the signed messages (three attempts, then blocked), sessions by cookie, pending
 * requests and fingerprint tokens. start() sets the setting (Environment.LOCAL_URL_PROPERTY and
 * LOCAL_KEY_PROPERTY) that points the environment "LOCAL" at it. Run by hand:
 * java -cp ... no.ixmevex.mobile.stubs.MipsServer [port] [ssn:phone:name ...]
 */
public class MipsServer {

	public static final int ERR_UNKNOWN_USER = 1;
	public static final int ERR_ACTIVATION_CODE = 2;
	public static final int ERR_WRONG_PIN = 3;
	public static final int ERR_PIN_BLOCKED = 4;
	public static final int ERR_NO_SESSION = 5;
	public static final int ERR_NO_REQUEST = 6;
	public static final int ERR_BAD_MESSAGE = 7;
	public static final int ERR_OTHER_DEVICE = 8;
	public static final int ERR_WRONG_PIN_LAST_ATTEMPT = 9;
	public static final int ERR_SEQUENCE = ErrorMsg.ERROR_SEQUENCE;
	public static final int PIN_ATTEMPTS = 3;

	/** A person the server knows, and the mobile ID once activated. */
	public static class User {
		public String ssn, phone, name, ixmevexId;
		public String activationCode;
		/** The code as the last SMS carried it. */
		public String lastSms;
		public String pin;
		public int pinFailures;
		public boolean pinBlocked, loggedIn, termsAccepted;
		public byte[] serial, keySetId, basisKey, bindingKey, requestKey, smsSessionId, smsSessionData, hwData;
		public byte[] fingerprintToken;
		public long lastCounter;
		public String deviceToken;
	}

	/** A login or signing request waiting for the user. */
	public static class PendingRequest {
		public String id, ssn, text, status = "PENDING";
		public int type;
		public String merchantChallenge;
		public byte[] ssidChallenge, dtbs;
		public String assignmentJson;
	}

	static class Session {
		User user;
		byte[] challenge, challengeId;
		boolean loggedIn;
	}

	static class MipsError extends Exception {
		final int code;
		MipsError(int code, String message) {
			super(message);
			this.code = code;
		}
	}

	public final Map<String, User> users = new HashMap<>();
	/** In the order they came, so the oldest pending one is answered first. */
	public final Map<String, PendingRequest> requests = new LinkedHashMap<>();
	final Map<String, Integer> merchants = new HashMap<>();
	final Map<String, Session> sessions = new HashMap<>();
	final DesCrypto des = DesCrypto.getInstance();
	HttpServer server;
	RSAKeyParameters privateKey;
	String publicModulusHex;
	int nextId = 1;

	public String baseUrl() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	public synchronized User addUser(String ssn, String phone, String name) {
		User u = new User();
		u.ssn = ssn;
		u.phone = phone;
		u.name = name;
		u.ixmevexId = "9578-" + ssn.substring(0, 4) + "-" + String.format("%04d", users.size() + 1);
		users.put(ssn, u);
		return u;
	}

	/**
	 * A merchant (merchantName, numbered by name) asks the user to log in (type 2) or to sign (type 4) from the
	 * browser ua; the app finds it in the session.
	 */
	public synchronized PendingRequest createRequest(String ssn, int type, String text, String merchantName, String ua) {
		PendingRequest r = new PendingRequest();
		r.id = "REQ" + (nextId++);
		r.ssn = ssn;
		r.type = type;
		r.text = text;
		r.merchantChallenge = Format.hexify(des.generateRandomData(4));
		StringBuilder json = new StringBuilder("{\"param\":{\"challenge\":\"").append(r.merchantChallenge)
				.append("\",\"merchant\":").append(merchants.computeIfAbsent(merchantName, n -> merchants.size() + 1))
				.append(",\"merchantname\":").append(JSONObject.quote(merchantName)).append(",\"ua\":").append(JSONObject.quote(ua))
				.append(",\"requestid\":\"").append(r.id)
				.append("\",\"type\":").append(type).append(",\"text\":").append(JSONObject.quote(text));
		if (type == 4) {
			r.ssidChallenge = des.generateRandomData(32);
			r.dtbs = text.getBytes(StandardCharsets.ISO_8859_1);
			IdentitySourceMsg sm = new IdentitySourceMsg();
			sm.setByteFieldNumber(0, (byte) 4);
			sm.setStringFieldNumber(3, r.id);
			sm.generateMessage();
			json.append(",\"operation\":\"SIGN\",\"ssidchallenge\":\"").append(Format.hexify(r.ssidChallenge))
					.append("\",\"dtbs\":\"").append(Format.hexify(r.dtbs)).append("\",\"sm\":\"")
					.append(Format.hexify(sm.getMessageBuffer())).append("\"");
		}
		r.assignmentJson = json.append("}}").toString();
		requests.put(r.id, r);
		System.out.println("[MIPS stand-in] pending request " + r.id + " (type " + type + ") for " + ssn + ": " + text);
		return r;
	}

	public void start(int port) throws Exception {
		KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
		generator.initialize(1024);
		java.security.KeyPair pair = generator.generateKeyPair();
		RSAPrivateKey priv = (RSAPrivateKey) pair.getPrivate();
		privateKey = new RSAKeyParameters(true, priv.getModulus(), priv.getPrivateExponent());
		publicModulusHex = ((RSAPublicKey) pair.getPublic()).getModulus().toString(16);
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/mips/service", this::handleMips);
		server.createContext("/mips-bpcode/service", this::handleMips);
		server.createContext("/selfservice-api/", this::handleSelfService);
		server.createContext("/stand-in/requests", this::handleNewRequest);
		server.start();
		System.setProperty(Environment.LOCAL_URL_PROPERTY, baseUrl());
		System.setProperty(Environment.LOCAL_KEY_PROPERTY, publicModulusHex);
		System.out.println("[MIPS stand-in] listening on " + baseUrl());
	}

	public void stop() {
		server.stop(0);
	}

	public static void main(String[] args) throws Exception {
		MipsServer s = new MipsServer();
		s.start(args.length > 0 ? Integer.parseInt(args[0]) : 8095);
		for (int i = 1; i < args.length; i++) {
			String[] p = args[i].split(":", 3);
			s.addUser(p[0], p[1], p[2]);
		}
		System.out.println("-D" + Environment.LOCAL_URL_PROPERTY + "=" + s.baseUrl());
		System.out.println("-D" + Environment.LOCAL_KEY_PROPERTY + "=" + s.publicModulusHex);
		System.out.println("New request: curl -X POST '" + s.baseUrl()
				+ "/stand-in/requests?ssn=SSN&type=2&text=Log+in&merchant=Shop&browser=Firefox'");
	}

	static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		int n;
		while ((n = in.read(buf)) > 0) {
			out.write(buf, 0, n);
		}
		return out.toByteArray();
	}

	static void reply(HttpExchange ex, int status, String contentType, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", contentType);
		ex.sendResponseHeaders(status, body.length);
		OutputStream out = ex.getResponseBody();
		out.write(body);
		out.close();
	}

	static Map<String, String> query(HttpExchange ex) throws IOException {
		return decode(ex.getRequestURI().getRawQuery());
	}

	/** The fields of a query string or of a form's body (application/x-www-form-urlencoded). */
	static Map<String, String> decode(String raw) throws IOException {
		Map<String, String> q = new HashMap<>();
		if (raw != null && !raw.isEmpty()) {
			for (String kv : raw.split("&")) {
				String[] p = kv.split("=", 2);
				q.put(URLDecoder.decode(p[0], "UTF-8"), p.length > 1 ? URLDecoder.decode(p[1], "UTF-8") : "");
			}
		}
		return q;
	}

	void handleNewRequest(HttpExchange ex) throws IOException {
		Map<String, String> q = query(ex);
		PendingRequest r;
		synchronized (this) {
			if (!users.containsKey(q.get("ssn"))) {
				reply(ex, 404, "text/plain", "unknown ssn\n".getBytes());
				return;
			}
			r = createRequest(q.get("ssn"), Integer.parseInt(q.getOrDefault("type", "2")), q.getOrDefault("text", "Logg inn"),
					q.get("merchant"), q.get("browser"));
		}
		reply(ex, 200, "text/plain", (r.id + "\n").getBytes());
	}

	/**
	 * The self-service pages the app opens in a web view, each a form that posts to itself: change-phone gives the
	 * user (ssn) a new phone number, unblock-pin gives the mobile ID (midId) a new PIN and unblocks it. Once done,
	 * the answer redirects to completeUrl, which the app waits for.
	 */
	void handleSelfService(HttpExchange ex) throws IOException {
		Map<String, String> q = query(ex);
		boolean changePhone = ex.getRequestURI().getPath().endsWith("/change-phone");
		if (!changePhone && !ex.getRequestURI().getPath().endsWith("/unblock-pin")) {
			reply(ex, 404, "text/plain", "unknown page\n".getBytes());
			return;
		}
		String field = changePhone ? "phoneNumber" : "pin";
		String problem = "";
		if ("POST".equals(ex.getRequestMethod())) {
			String value = decode(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8)).getOrDefault(field, "");
			try {
				synchronized (this) {
					User u = changePhone ? users.get(q.get("ssn")) : userBySerial(Format.unhexify(q.getOrDefault("midId", "")));
					if (u == null) {
						throw new MipsError(ERR_UNKNOWN_USER, "Ukjent bruker");
					} else if (changePhone && value.matches("\\+?[0-9]{8,15}")) {
						u.phone = value;
					} else if (!changePhone && value.matches("[0-9]{4,8}")) {
						u.pin = value;
						u.pinFailures = 0;
						u.pinBlocked = false;
					} else {
						throw new MipsError(ERR_BAD_MESSAGE, changePhone ? "Ugyldig mobilnummer" : "PIN-koden må ha 4 til 8 sifre");
					}
				}
				System.out.println("[MIPS stand-in] self-service " + ex.getRequestURI().getPath() + " done");
				ex.getResponseHeaders().set("Location", q.get("completeUrl"));
				reply(ex, 303, "text/plain", new byte[0]);
				return;
			} catch (MipsError e) {
				problem = e.getMessage();
			}
		}
		String page = "<html><body><h1>Selvbetjening</h1><p>" + problem + "</p><form method=\"post\"><label>"
				+ (changePhone ? "Nytt mobilnummer" : "Ny PIN-kode") + " <input name=\"" + field + "\"></label>"
				+ "<button type=\"submit\">OK</button></form></body></html>";
		reply(ex, problem.isEmpty() ? 200 : 400, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
	}

	void handleMips(HttpExchange ex) throws IOException {
		byte[] body = readAll(ex.getRequestBody());
		byte[] messageKey = null;
		MipsMsg answer;
		try {
			GtsMsg head = new GtsMsg();
			head.setMessageHeader(body);
			if (head.getSubType() == 0) {
				MipsMid2MessageEncryptReqMsg envelope = new MipsMid2MessageEncryptReqMsg(head.getType());
				envelope.setMessageBuffer(body);
				envelope.parseMessage();
				PKCS1Encoding rsa = new PKCS1Encoding(new RSAEngine());
				rsa.init(false, privateKey);
				messageKey = rsa.processBlock(envelope.m_PkiEncryptedDesSessionKey, 0,
						envelope.m_PkiEncryptedDesSessionKey.length);
				body = des.decryptAndRemovePadding(envelope.m_DesEncryptedData, messageKey, 8);
				head = new GtsMsg();
				head.setMessageHeader(body);
			}
			synchronized (this) {
				answer = answer(head.getType(), body, messageKey, session(ex));
			}
		} catch (MipsError e) {
			answer = error(e.code, e.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			answer = error(ERR_BAD_MESSAGE, "Ugyldig melding: " + e);
		}
		answer.generateMessage();
		byte[] out = answer.getMessageBuffer();
		if (messageKey != null) {
			MipsMid2MessageEncryptRespMsg envelope = new MipsMid2MessageEncryptRespMsg(answer.getType());
			envelope.m_DesEncryptedData = des.padAndEncrypt(out, messageKey, 8);
			envelope.generateMessage();
			out = envelope.getMessageBuffer();
		}
		reply(ex, 200, "application/octet-stream", out);
	}

	static MipsMsg error(int code, String text) {
		MipsMid2ErrorRespMsg e = new MipsMid2ErrorRespMsg();
		e.m_ErrorCode = code;
		e.m_ErrorMessage = text;
		e.m_ErrorMessageUserFriendly = text;
		return e;
	}

	static final Pattern COOKIE = Pattern.compile("MIPSSESSION=(\\w+)");

	synchronized Session session(HttpExchange ex) {
		String cookie = ex.getRequestHeaders().getFirst("Cookie");
		Matcher m = cookie == null ? null : COOKIE.matcher(cookie);
		if (m != null && m.find() && sessions.containsKey(m.group(1))) {
			return sessions.get(m.group(1));
		}
		String id = Format.hexify(des.generateRandomData(8));
		Session s = new Session();
		sessions.put(id, s);
		ex.getResponseHeaders().add("Set-Cookie", "MIPSSESSION=" + id + "; Path=/");
		return s;
	}

	static <T extends MipsMsg> T parse(T msg, byte[] body) {
		msg.setMessageBuffer(body);
		msg.parseMessage();
		return msg;
	}

	User userBySerial(byte[] serial) throws MipsError {
		for (User u : users.values()) {
			if (u.serial != null && Arrays.equals(u.serial, serial)) {
				return u;
			}
		}
		throw new MipsError(ERR_OTHER_DEVICE, "Ukjent mobil-ID");
	}

	User loggedInUser(Session s) throws MipsError {
		if (s.user == null || !s.loggedIn) {
			throw new MipsError(ERR_NO_SESSION, "Ikke innlogget");
		}
		return s.user;
	}

	MipsMsg answer(byte type, byte[] body, byte[] messageKey, Session s) throws Exception {
		switch (type) {
			case 53: {
				MipsMid2RequestActivationShortCodeReqMsg req = parse(new MipsMid2RequestActivationShortCodeReqMsg(), body);
				User u = users.get(req.identifier);
				if (u == null || !u.phone.equals(req.phoneNumber)) {
					throw new MipsError(ERR_UNKNOWN_USER, "Fødselsnummer og mobilnummer hører ikke sammen");
				}
				u.activationCode = Format.hexify(des.generateRandomData(2));
				String sent = u.activationCode;
				if (messageKey != null) {
					sent = Format.hexify(Format.xor(Format.unhexify(u.activationCode), Arrays.copyOf(sha1(messageKey), 2)));
				}
				u.lastSms = sent;
				System.out.println("[MIPS stand-in] SMS to " + u.phone + ": activation code " + sent);
				MipsMid2RequestActivationShortCodeRespMsg resp = new MipsMid2RequestActivationShortCodeRespMsg();
				resp.m_Status = 0;
				resp.m_PhoneNumberWhereToSendSms = u.phone;
				resp.m_CanSetPin = true;
				return resp;
			}
			case 55: {
				MipsMid2ActivateShortCodeReqMsg req = parse(new MipsMid2ActivateShortCodeReqMsg(), body);
				User u = users.get(req.m_Identifier);
				if (u == null || !u.phone.equals(req.m_MobileNumber)) {
					throw new MipsError(ERR_UNKNOWN_USER, "Ukjent bruker");
				}
				if (u.activationCode == null || !u.activationCode.equalsIgnoreCase(req.m_ShortActivationCode)) {
					throw new MipsError(ERR_ACTIVATION_CODE, "Feil aktiveringskode");
				}
				if (req.m_Pin == null || !req.m_Pin.matches("[0-9]{4,8}")) {
					throw new MipsError(ERR_WRONG_PIN, "PIN-koden må ha 4 til 8 sifre");
				}
				u.activationCode = null;
				u.pin = req.m_Pin;
				u.pinFailures = 0;
				u.pinBlocked = false;
				u.loggedIn = false;
				u.termsAccepted = false;
				u.fingerprintToken = null;
				u.lastCounter = 0;
				u.hwData = req.m_HwData;
				u.deviceToken = req.m_ClientDeviceToken;
				u.serial = des.generateRandomData(8);
				u.keySetId = new byte[] {0x7F, 0x01};
				u.basisKey = des.generateRandomData(24);
				u.bindingKey = des.generateRandomData(16);
				u.requestKey = des.generateRandomData(16);
				u.smsSessionId = des.generateRandomData(8);
				u.smsSessionData = des.generateRandomData(16);
				// The activation authenticates: this session goes on as the user's, logged in.
				s.user = u;
				s.loggedIn = true;
				System.out.println("[MIPS stand-in] activated " + u.ssn + " as mobile ID " + Format.hexify(u.serial));
				MipsMid2ActivateShortCodeRespMsg resp = new MipsMid2ActivateShortCodeRespMsg();
				resp.m_MidSerialNumber = u.serial;
				resp.m_MidKeySetId = u.keySetId;
				resp.m_MidBasisKey = u.basisKey;
				resp.m_MidChallengeBindingKey = u.bindingKey;
				resp.m_MidChallengeRequestKey = u.requestKey;
				resp.m_CustomerId = u.ssn;
				resp.m_MidExpiryDate = "2031-12-31";
				resp.m_CommonName = u.name;
				resp.m_SmsSessionId = u.smsSessionId;
				resp.m_SmsSessionData = u.smsSessionData;
				return resp;
			}
			case 57: {
				MipsMid2EstablishSmsSessionAndCreateChallengeReqMsg req =
						parse(new MipsMid2EstablishSmsSessionAndCreateChallengeReqMsg(), body);
				User u = userBySerial(req.midSerialNumber);
				if (!Arrays.equals(u.hwData, req.hashedClientElements)) {
					throw new MipsError(ERR_OTHER_DEVICE, "Mobil-ID-en er aktivert på en annen enhet");
				}
				s.user = u;
				s.challenge = des.generateRandomData(20);
				s.challengeId = des.generateRandomData(8);
				MipsMid2EstablishSmsSessionAndCreateChallengeRespMsg resp = new MipsMid2EstablishSmsSessionAndCreateChallengeRespMsg();
				resp.m_SessionStatus = 0;
				resp.m_ChallengeId = s.challengeId;
				resp.m_Challenge = s.challenge;
				for (PendingRequest r : requests.values()) {
					if (r.ssn.equals(u.ssn) && "PENDING".equals(r.status)) {
						resp.m_RequestId2cc = r.id;
						resp.m_AssignmentJson = Format.hexify(r.assignmentJson.getBytes(StandardCharsets.ISO_8859_1));
						break;
					}
				}
				resp.m_IxmevexId = u.ixmevexId;
				resp.pinBlocked = u.pinBlocked;
				resp.loggedIn = u.loggedIn;
				resp.isAceptanceNeeded = !u.termsAccepted;
				return resp;
			}
			case -114: {
				MipsMid2AppLoginReqMsg req = parse(new MipsMid2AppLoginReqMsg(), body);
				User u = checkSignature(s, req.clientSignedMsg);
				u.loggedIn = true;
				s.loggedIn = true;
				return new MipsMid2AppLoginRespMsg();
			}
			case 113: {
				MipsMid2Commit2ccReqMsg req = parse(new MipsMid2Commit2ccReqMsg(), body);
				PendingRequest r = pending(s, req.m_RequestId2cc);
				if (req.m_CancelTransaction) {
					r.status = "CANCELLED";
				} else {
					checkSignature(s, req.m_ClientSignedMsg);
					r.status = "APPROVED";
				}
				System.out.println("[MIPS stand-in] request " + r.id + " " + r.status);
				return new MipsMid2Commit2ccRespMsg();
			}
			case -102: {
				MipsSSIDCommitReqMsg req = parse(new MipsSSIDCommitReqMsg(), body);
				PendingRequest r = pending(s, req.requestId2cc);
				if (req.cancelTransaction) {
					r.status = "CANCELLED";
				} else {
					checkSsidSignature(s, r, req.clientSignedMsg);
					r.status = "SIGNED";
				}
				System.out.println("[MIPS stand-in] request " + r.id + " " + r.status);
				return new MipsSSIDCommitRespMsg();
			}
			case 44: {
				MipsMid2ChangePinReqMsg req = parse(new MipsMid2ChangePinReqMsg(), body);
				User u = checkSignature(s, req.m_ClientSignedMsg);
				if (req.m_NewPin == null || !req.m_NewPin.matches("[0-9]{4,8}")) {
					throw new MipsError(ERR_WRONG_PIN, "Ny PIN-kode må ha 4 til 8 sifre");
				}
				u.pin = req.m_NewPin;
				u.fingerprintToken = null;
				return new MipsMid2ChangePinRespMsg();
			}
			case -108: {
				MipsMid2ActivateFingerprintReqMsg req = parse(new MipsMid2ActivateFingerprintReqMsg(), body);
				User u = checkSignature(s, req.clientSignedMsg);
				u.fingerprintToken = des.generateRandomData(8);
				MipsMid2ActivateFingerprintRespMsg resp = new MipsMid2ActivateFingerprintRespMsg();
				resp.secretfingerprinttoken = u.fingerprintToken;
				return resp;
			}
			case -51: {
				parse(new MipsMid2AcceptTermsAndConditionReqMsg(), body);
				// The agreement asks for no PIN: the terms are accepted for the mobile ID that opened
				// this session (57, its serial and device hash checked), logged in or not.
				if (s.user == null) {
					throw new MipsError(ERR_NO_SESSION, "Ingen gyldig sesjon");
				}
				s.user.termsAccepted = true;
				return new MipsMid2AcceptTermsAndConditionRespMsg();
			}
			case -110: {
				parse(new MipsMid2GetIxmevexIdReqMsg(), body);
				MipsMid2GetIxmevexIdRespMsg resp = new MipsMid2GetIxmevexIdRespMsg();
				resp.ixmevexId = loggedInUser(s).ixmevexId;
				return resp;
			}
			case 115: {
				MipsMid2SetDeviceTokenReqMsg req = parse(new MipsMid2SetDeviceTokenReqMsg(), body);
				loggedInUser(s).deviceToken = req.m_ClientDeviceToken;
				return new MipsMid2SetDeviceTokenRespMsg();
			}
			default:
				throw new MipsError(ERR_BAD_MESSAGE, "Ukjent meldingstype " + type);
		}
	}

	PendingRequest pending(Session s, String id) throws MipsError {
		PendingRequest r = requests.get(id);
		if (s.user == null || r == null || !r.ssn.equals(s.user.ssn) || !"PENDING".equals(r.status)) {
			throw new MipsError(ERR_NO_REQUEST, "Oppdraget finnes ikke lenger");
		}
		return r;
	}

	static byte[] sha1(byte[] data) {
		SHA1Digest d = new SHA1Digest();
		d.update(data, 0, data.length);
		byte[] out = new byte[20];
		d.doFinal(out, 0);
		return out;
	}

	/** The parts with '|' between them, as Mid2MobileId writes its hash sources. */
	static byte[] join(byte[]... parts) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (int i = 0; i < parts.length; i++) {
			if (i > 0) {
				out.write('|');
			}
			out.write(parts[i], 0, parts[i].length);
		}
		return out.toByteArray();
	}

	static byte[] sha256(byte[]... parts) {
		byte[] data = join(parts);
		SHA256Digest d = new SHA256Digest();
		d.update(data, 0, data.length);
		byte[] out = new byte[32];
		d.doFinal(out, 0);
		return out;
	}

	/** Counts a wrong PIN: the last attempt is announced, the next wrong one blocks the PIN. */
	MipsError wrongPin(User u) {
		u.pinFailures++;
		if (u.pinFailures >= PIN_ATTEMPTS) {
			u.pinBlocked = true;
			u.loggedIn = false;
			return new MipsError(ERR_PIN_BLOCKED, "PIN-koden er sperret");
		}
		if (PIN_ATTEMPTS - u.pinFailures == 1) {
			return new MipsError(ERR_WRONG_PIN_LAST_ATTEMPT, "Feil PIN-kode. Du har ett forsøk igjen");
		}
		return new MipsError(ERR_WRONG_PIN, "Feil PIN-kode");
	}

	/**
	 * Checks a SignedMsg (type 0) as Mid2MobileId builds it: the Send form of the challenge against this
	 * session, then the MAC over the Sign form, keyed by the basis key, the counter and the PIN (or the
	 * fingerprint token when byte 1 of the counter is 2).
	 */
	User checkSignature(Session s, byte[] signed) throws MipsError {
		if (s.user == null || s.challenge == null || signed == null) {
			throw new MipsError(ERR_NO_SESSION, "Ingen gyldig sesjon");
		}
		User u = s.user;
		if (u.pinBlocked) {
			throw new MipsError(ERR_PIN_BLOCKED, "PIN-koden er sperret");
		}
		SignedMsg smg = new SignedMsg((byte) 0);
		smg.setMessageBuffer(signed);
		smg.parseMessage();
		byte[] macBlock = smg.getFieldNumber(1);
		IdentitySourceMsg ism = new IdentitySourceMsg();
		ism.setMessageBuffer(smg.getFieldNumber(0));
		ism.parseMessage();
		ChallengeMsg sent = new ChallengeMsg();
		sent.setMessageBuffer(ism.getFieldNumber(4));
		sent.parseMessage();
		if (macBlock == null || macBlock.length != 34 || !Arrays.equals(Arrays.copyOfRange(macBlock, 2, 10), u.serial)
				|| !Arrays.equals(sent.m_ChallengeData, s.challengeId) || !Arrays.equals(sent.m_SessionField, u.smsSessionId)) {
			throw new MipsError(ERR_BAD_MESSAGE, "Ugyldig signatur");
		}
		byte[] counterBytes = Arrays.copyOfRange(macBlock, 18, 26);
		boolean fingerprint = counterBytes[1] == 0x02;
		counterBytes[1] = 0;
		long counter = new BigInteger(1, counterBytes).longValue();
		if (counter <= u.lastCounter) {
			throw new MipsError(ERR_SEQUENCE, "Gammel teller");
		}
		u.lastCounter = counter;

		ChallengeMsg sign = new ChallengeMsg();
		sign.m_ChallengeData = sha1(join(u.hwData, u.bindingKey, s.challengeId, s.challenge,
				Format.convertLongTo8Bytes(counter)));
		s.challenge = null;
		sign.m_HashedText = sent.m_HashedText;
		sign.m_MerchantChallenge = sent.m_MerchantChallenge;
		sign.m_SessionField = u.smsSessionData;
		sign.generateMessage();
		ism.setFieldNumber(4, sign.getMessageBuffer());
		ism.generateMessage();

		byte[] diversifier = {-1, -1, -1, -1, -1, -1, -1, -1};
		if (fingerprint) {
			if (u.fingerprintToken == null) {
				throw new MipsError(ERR_BAD_MESSAGE, "Fingeravtrykk er ikke aktivert");
			}
			diversifier = u.fingerprintToken;
		} else {
			byte[] pin = u.pin.getBytes();
			System.arraycopy(pin, 0, diversifier, 0, pin.length);
		}
		byte[] key = des.deriveSessionKey(u.basisKey, Format.convertLongTo8Bytes(counter), diversifier);
		byte[] mac = cmac(ism.getMessageBuffer(), key);
		if (!Arrays.equals(mac, Arrays.copyOfRange(macBlock, 26, 34))) {
			if (fingerprint) {
				throw new MipsError(ERR_BAD_MESSAGE, "Ugyldig fingeravtrykk");
			}
			throw wrongPin(u);
		}
		u.pinFailures = 0;
		return u;
	}

	static byte[] cmac(byte[] data, byte[] key) {
		org.bouncycastle.crypto.macs.CMac mac = new org.bouncycastle.crypto.macs.CMac(
				new org.bouncycastle.crypto.engines.DESedeEngine());
		mac.init(new org.bouncycastle.crypto.params.KeyParameter(key));
		mac.update(data, 0, data.length);
		byte[] out = new byte[8];
		mac.doFinal(out, 0);
		return out;
	}

	/**
	 * Checks an SSID signature (SignedMsg 0x34): the cryptogram, decrypted under the key from the PIN
	 * (token type 1) or the fingerprint token (type 2), must hold the session hash XOR the request's SSID
	 * challenge.
	 */
	void checkSsidSignature(Session s, PendingRequest r, byte[] signed) throws MipsError {
		if (s.user == null || s.challenge == null || signed == null) {
			throw new MipsError(ERR_NO_SESSION, "Ingen gyldig sesjon");
		}
		User u = s.user;
		if (u.pinBlocked) {
			throw new MipsError(ERR_PIN_BLOCKED, "PIN-koden er sperret");
		}
		SignedMsg smg = new SignedMsg((byte) 0x34);
		smg.setMessageBuffer(signed);
		smg.parseMessage();
		Mid2EncodedCryptogramMsg ecm = new Mid2EncodedCryptogramMsg();
		ecm.setMessageBuffer(smg.getFieldNumber(1));
		ecm.parseMessage();
		byte[] cg = ecm.midCryptogram;
		if (cg == null || cg.length < 24 || !Arrays.equals(ecm.midChallengeId, s.challengeId)
				|| !Arrays.equals(Arrays.copyOfRange(cg, 2, 10), u.serial)) {
			throw new MipsError(ERR_BAD_MESSAGE, "Ugyldig signatur");
		}
		int tokenType = cg[11];
		long seq = new BigInteger(1, Arrays.copyOfRange(cg, 12, 20)).longValue();
		if (seq < u.lastCounter) {
			throw new MipsError(ERR_SEQUENCE, "Gammel teller");
		}
		byte[] credential = tokenType == 2 ? u.fingerprintToken : u.pin.getBytes();
		if (credential == null) {
			throw new MipsError(ERR_BAD_MESSAGE, "Fingeravtrykk er ikke aktivert");
		}
		byte[] seqBytes = Format.convertLongTo8Bytes(seq);
		Mid2SSIDEncodedPlaintextMsg expected = new Mid2SSIDEncodedPlaintextMsg();
		expected.plaintext = Format.xor(sha256(u.hwData, u.smsSessionData, u.bindingKey, s.challenge, seqBytes),
				r.ssidChallenge.clone());
		expected.generateMessage();
		byte[] plain = null;
		try {
			plain = des.decryptAndRemovePadding(Arrays.copyOfRange(cg, 24, cg.length),
					Arrays.copyOf(sha256(credential, u.basisKey, seqBytes), 24), 8);
		} catch (IllegalArgumentException e) {
			// a wrong credential most often breaks the padding
		}
		u.lastCounter = seq + 1;
		s.challenge = null;
		if (!Arrays.equals(plain, expected.getMessageBuffer())) {
			if (tokenType == 2) {
				throw new MipsError(ERR_BAD_MESSAGE, "Ugyldig fingeravtrykk");
			}
			throw wrongPin(u);
		}
		u.pinFailures = 0;
	}
}
