/*
 * Drives the private-ID exchanges with the MIPS server on top of a persisted record store and a
 * mobile ID built from it. Every public call first records its callback and caller tag with
 * setCaller, builds a MIPS request and passes it to sendRequestToMips, which loads the one shared
 * CommHandler and starts a fresh thread. The answer returns to communicationCallback, which turns
 * errors and each typed response into a ResponseMsg for returnToCaller. Signed calls take two
 * round trips: an establish-session request that raises the stored request counter, then, on its
 * answer, the pending request signed under the new challenge by signedRequest. The pending call
 * lives in instance fields, so a call started before the previous one is answered takes over its
 * caller, PIN and request.
 */
package no.ixmevex.mobile;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import no.ixmevex.mobile.domainobjects.PinCode;
import no.ixmevex.mobile.fw.abs.BPApplication;
import no.ixmevex.mobile.fw.comm.CommHandler;
import no.ixmevex.mobile.fw.comm.Communication;
import no.ixmevex.mobile.fw.comm.IxmevexCallback;
import no.ixmevex.mobile.fw.comm.MipsSession;
import no.ixmevex.mobile.fw.data.User;
import no.ixmevex.mobile.fw.mid.MID2CounterException;
import no.ixmevex.mobile.fw.mid.Mid2MobileId;
import no.ixmevex.mobile.fw.mid.Mid2RecordStore;
import no.ixmevex.mobile.fw.mid.MobileIdInterface;
import no.ixmevex.mobile.gts.Mid2RequestCreator;
import no.ixmevex.mobile.gts.MipsMsg;
import no.ixmevex.mobile.gts.WipsRequest;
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
import no.ixmevex.mobile.message.ResponseMsg;
import no.ixmevex.mobile.message.mid2.AcceptTermsMsg;
import no.ixmevex.mobile.message.mid2.ActivateFingerprintMsg;
import no.ixmevex.mobile.message.mid2.ActivateMsg;
import no.ixmevex.mobile.message.mid2.ChangePinMsg;
import no.ixmevex.mobile.message.mid2.Commit2ccMsg;
import no.ixmevex.mobile.message.mid2.CommitSsidMsg;
import no.ixmevex.mobile.message.mid2.EstablishSessionMsg;
import no.ixmevex.mobile.message.mid2.GetIxmevexIdMsg;
import no.ixmevex.mobile.message.mid2.LoginMsg;
import no.ixmevex.mobile.message.mid2.RequestActivationCodeMsg;
import no.ixmevex.mobile.message.mid2.SetDeviceTokenMsg;
import no.ixmevex.mobile.message.mid2.VerifyMidMsg;
import no.ixmevex.mobile.util.DeviceInfo;
import no.ixmevex.mobile.util.DeviceInfoInterface;
import no.ixmevex.mobile.util.Environment;
import no.ixmevex.mobile.util.Format;
import no.ixmevex.mobile.util.TimerTaskCallback;

/**
 * The controller of the private ID: builds the MIPS requests, signs them with the mobile ID, hands them
 * to the CommHandler and turns the typed responses into ResponseMsg results for the caller's
 * IxmevexCallback (responseHandler(ok, result, callerRequestType)). Callbacks arrive on the
 * CommHandler's thread.
 *
 * reqType says what an establish-session response (58) goes on to: REQ_SESSION hands the session to
 * the caller, REQ_LOGIN / REQ_COMMIT / REQ_SIGNED sign the pending request with the new challenge and
 * send it, REQ_STATUS reports the ID's status. REQ_PLAIN marks requests sent without a session.
 */
public class IxmevexSecure extends IxmevexCommon implements Communication, TimerTaskCallback {

	/**
	 * Passed to CommHandler as the platform, and used as the default user agent until
	 * requestActivationCode replaces it.
	 */
	public static final String PLATFORM = "Android";

	/**
	 * These values travel as CommHandler.requestId and come back as communicationCallback's
	 * requestType, which decides whether an establish-session answer is returned or followed by a
	 * signed request; they are separate from callerRequestType, which the caller chooses.
	 */
	public static final int REQ_SESSION = 0;
	public static final int REQ_LOGIN = 1;
	public static final int REQ_COMMIT = 2;
	public static final int REQ_SIGNED = 3;
	public static final int REQ_STATUS = 4;
	public static final int REQ_PLAIN = 5;

	public Context context;
	public String clientVersion;
	/**
	 * One handler per instance; each send overwrites its request fields and its thread.
	 */
	public CommHandler commHandler;
	public DeviceInfoInterface deviceInfo;
	public MobileIdInterface mobileId;
	/**
	 * Builds the Commit2cc request in signedRequest for pending requests that are not of type 4.
	 */
	public Mid2RequestCreator mid2RequestCreator = new Mid2RequestCreator();

	/**
	 * The callback of the latest call; returnToCaller drops answers while it is null.
	 */
	public IxmevexCallback remoteCaller;
	/**
	 * The caller's own tag, handed back unchanged with every result of that call.
	 */
	public int callerRequestType;
	public String phoneNumber;
	public String userAgent = PLATFORM;
	public String identifier;
	/**
	 * While true, requestActivationCode reports no client SMS support even on a device that has
	 * it.
	 */
	public boolean binarySmsFailed;

	/**
	 * Kept from the call until the session answer arrives, then used by signedRequest to sign.
	 */
	public String pincode;
	public byte[] fingerprintToken;
	/**
	 * Passed as the first argument of prepareIdentification and prepareSsidPki; commit2cc and
	 * sendSignedRequest set it back to 50 on every call.
	 */
	public int signatureType = 50;
	public int idType = 2;
	/**
	 * The text given to the signing call: "commit 2cc" for commits, "sign" for other signed
	 * requests.
	 */
	public String signText;
	/**
	 * Copied into every establish-session request that createEstablishRequest builds.
	 */
	public boolean returnAccountInfo;
	/**
	 * Under REQ_SIGNED, the request waiting for the session challenge; once the answer is handled
	 * it holds the signed message that was actually sent.
	 */
	public MipsMsg reqMsg;
	public int reqType;
	/**
	 * The last establish-session request built; each new session call replaces it.
	 */
	public MipsMsg establishSessionMsg;

	/** The pending request of a commit2cc and its arguments. */
	public WipsRequest wipsRequest;
	/**
	 * Handed unchanged to mid2RequestCreator.commit2cc; a type 4 request uses only
	 * cancelTransaction of these.
	 */
	public String cvc2;
	public boolean cancelTransaction;
	public byte[] encryptedCvc;
	public byte[] cvcEncryptionKey;
	/** Id of the pending request, from the last establish-session response. */
	public String requestId2cc;

	/** The message key of the activation-code request; the server scrambles the code it sends with it. */
	public byte[] sessionKey;
	public byte[] unscrambleSessionKey;

	/**
	 * The order matters: the static environment is set before CommHandler is created with it, and
	 * the record store is read before Mid2MobileId is built on it, so the mobile ID starts from
	 * the stored keys and counters.
	 */
	public IxmevexSecure(Context context, Environment environment, String clientVersion) {
		this.context = context;
		this.clientVersion = clientVersion;
		// Static, so it is shared by every instance: building another IxmevexSecure switches the
		// environment for all of them, including the self-service URLs PrivateIdApiService builds
		// from it.
		IxmevexCommon.environment = environment;
		deviceInfo = new DeviceInfo(context);
		mid2RecordStore = new Mid2RecordStore();
		// userId is set to 0 before readAllFromRecordStore fills the remaining fields.
		mid2RecordStore.userId = 0;
		mid2RecordStore.readAllFromRecordStore();
		mobileId = new Mid2MobileId(mid2RecordStore, deviceInfo);
		// Passing this as the Communication lets the handler hand each answer back through
		// communicationCallback.
		commHandler = new CommHandler(this, environment, context, clientVersion, PLATFORM);
	}

	/**
	 * The activated users, one per row of the record-store table; null before the database is open.
	 */
	public static List<User> getUserList() {
		// Reads the static adapter directly, so it needs no IxmevexSecure instance; an adapter
		// without an open database gives null rather than an empty list.
		no.ixmevex.mobile.util.DbAdapter dbAdapter = no.ixmevex.mobile.util.DbAdapter.dbAdapterInstance;
		if (dbAdapter == null || dbAdapter.db == null) {
			return null;
		}
		List<User> users = new ArrayList<>();
		// No selection or order arguments, so every row of mid2keys comes back, with only the user
		// id and common name columns.
		Cursor cur = dbAdapter.db.query("mid2keys", new String[] {no.ixmevex.mobile.util.DbAdapter.USER_ID,
				no.ixmevex.mobile.util.DbAdapter.COMMON_NAME}, null, null, null, null, null);
		try {
			while (cur.moveToNext()) {
				// Column 0 is USER_ID and column 1 COMMON_NAME, following the projection above;
				// the other two User fields stay null. An empty table gives an empty list.
				users.add(new User(cur.getLong(0), cur.getString(1), null, null));
			}
		} finally {
			// Closed in finally, so a failing read still releases the cursor.
			cur.close();
		}
		return users;
	}

	/**
	 * True only for 4 to 8 characters inclusive when new PinCode(pin).pinCode equals the input:
	 * "123" fails on length, and null fails at once.
	 */
	public boolean isPinCodeValid(String pin) {
		return pin != null && pin.length() >= 4 && pin.length() <= 8 && pin.equals(new PinCode(pin).pinCode);
	}

	/**
	 * Every public call starts here, so the newest call replaces the callback and tag of any call
	 * still waiting for its answer.
	 */
	private void setCaller(IxmevexCallback callback, int requestType) {
		remoteCaller = callback;
		callerRequestType = requestType;
	}

	/** Asks the server to send an activation code to the phone (53). */
	public void requestActivationCode(IxmevexCallback callback, int requestType, String phoneNumber,
			String userAgent, String identifier) {
		setCaller(callback, requestType);
		this.phoneNumber = phoneNumber;
		// Replaces the PLATFORM default for this instance; PrivateIdApiService passes this same
		// field back in on later calls.
		this.userAgent = userAgent;
		this.identifier = identifier;
		MipsMid2RequestActivationShortCodeReqMsg msg = new MipsMid2RequestActivationShortCodeReqMsg();
		msg.phoneNumber = phoneNumber;
		msg.userAgent = userAgent;
		msg.identifier = identifier;
		// 1 only when the device supports SMS and binarySmsFailed is false; the cast holds because
		// the constructor always creates a DeviceInfo.
		msg.clientSmsSupport = ((DeviceInfo) deviceInfo).supportsSms() && !binarySmsFailed ? 1 : 0;
		// appType is the static value from IxmevexCommon, shared by every request that sends it.
		msg.appType = appType;
		msg.generateMessage();
		// Sent without a session; handling the answer copies MipsSession.sessionKey into
		// sessionKey.
		sendRequestToMips(msg, REQ_PLAIN);
	}

	/** No SMS listener runs in this app: the user types the code. */
	public void stopSmsListener() {
	}

	/** Activates the mobile ID with the code from the SMS (55); the keys of the answer are stored. */
	public void activate(IxmevexCallback callback, int requestType, String identifier, String pin,
			String activationCode, String mobileNumber, String userAgent, String deviceToken) {
		setCaller(callback, requestType);
		this.identifier = identifier;
		// Kept because the activation answer writes phoneNumber into the record store.
		this.phoneNumber = mobileNumber;
		MipsMid2ActivateShortCodeReqMsg msg = new MipsMid2ActivateShortCodeReqMsg();
		msg.m_Identifier = identifier;
		msg.m_Pin = pin;
		msg.m_HwData = ((DeviceInfo) deviceInfo).getHwData();
		msg.m_ShortActivationCode = activationCode;
		msg.m_MobileNumber = mobileNumber;
		msg.m_PlatformId = userAgent;
		msg.m_ClientSmsSupport = ((DeviceInfo) deviceInfo).supportsSms() ? 1 : 0;
		msg.m_ClientDeviceToken = deviceToken;
		msg.m_Compability2cc = true;
		msg.m_AppType = appType;
		msg.generateMessage();
		// Sent without a session; the answer replaces the stored keys and resets both counters in
		// communicationCallback.
		sendRequestToMips(msg, REQ_PLAIN);
	}

	/** The establish-session request (57) that brings a new challenge and the pending request. */
	public MipsMsg createEstablishRequest() {
		Mid2RecordStore rs = mid2RecordStore;
		// The counter is raised and saved before the request is built, so each establish attempt
		// uses a new value even if the send fails: a stored 7 goes out as 8, and 8 stays stored.
		rs.midRequestCounter++;
		rs.saveAllToRecordStore();
		MipsMid2EstablishSmsSessionAndCreateChallengeReqMsg msg = new MipsMid2EstablishSmsSessionAndCreateChallengeReqMsg();
		msg.midSerialNumber = rs.midSerialNumber;
		msg.hashedClientElements = ((DeviceInfo) deviceInfo).getHwData();
		msg.existingSmsSessionId = rs.smsSessionId;
		// Both values go out as 8-byte fields from Format.convertLongTo8Bytes; the sequence number
		// is sent as stored, without being raised here.
		msg.m_MidRequestCounter = Format.convertLongTo8Bytes(rs.midRequestCounter);
		msg.m_MidSequenceNumber = Format.convertLongTo8Bytes(rs.midClientSeqNo);
		msg.compability2cc = true;
		msg.returnAccountInfo = returnAccountInfo;
		// Always requested, so the answer can carry the acceptance flag that verifyMid reports.
		msg.returnTermsAndCondition = true;
		msg.generateMessage();
		return msg;
	}

	/** Fetches the session: the pending request and the ID's flags (EstablishSessionMsg). */
	public void establishSession(IxmevexCallback callback, int requestType) {
		setCaller(callback, requestType);
		reqType = REQ_SESSION;
		establishSessionMsg = createEstablishRequest();
		// Sent as REQ_SESSION, so communicationCallback returns the answer as EstablishSessionMsg
		// and sends nothing more.
		sendRequestToMips(establishSessionMsg, REQ_SESSION);
	}

	/** The ID's status from a new session (VerifyMidMsg: logged in, PIN blocked, terms to accept). */
	public void verifyMid(IxmevexCallback callback, int requestType) {
		setCaller(callback, requestType);
		reqType = REQ_STATUS;
		establishSessionMsg = createEstablishRequest();
		// Sent as REQ_STATUS: the answer becomes a VerifyMidMsg with the logged-in, PIN-blocked
		// and acceptance flags.
		sendRequestToMips(establishSessionMsg, REQ_STATUS);
	}

	/**
	 * Approves (or with cancel, denies) the pending request with the PIN: a new session, then the
	 * signed Commit2cc (113), or the SSID commit (-102) for a signing request (type 4).
	 */
	public void commit2cc(IxmevexCallback callback, int requestType, WipsRequest wipsRequest, String pin,
			String cvc2, boolean cancel, byte[] encryptedCvc, byte[] cvcEncryptionKey) {
		setCaller(callback, requestType);
		// These arguments are held until the session answer arrives; signedRequest reads them
		// then.
		this.wipsRequest = wipsRequest;
		this.pincode = pin;
		this.cvc2 = cvc2;
		this.cancelTransaction = cancel;
		this.encryptedCvc = encryptedCvc;
		this.cvcEncryptionKey = cvcEncryptionKey;
		signatureType = 50;
		// Reads wipsRequest.type, so a null wipsRequest throws a NullPointerException here, before
		// anything is sent.
		idType = wipsRequest.type;
		signText = "commit 2cc";
		reqType = REQ_COMMIT;
		establishSessionMsg = createEstablishRequest();
		// Only the session request goes out now; the commit itself is signed and sent from
		// communicationCallback once the challenge arrives.
		sendRequestToMips(establishSessionMsg, REQ_COMMIT);
	}

	/** Sends msg signed with the PIN under a new session challenge. */
	public void sendSignedRequest(IxmevexCallback callback, int requestType, MipsMsg msg, String pin) {
		setCaller(callback, requestType);
		pincode = pin;
		signatureType = 50;
		signText = "sign";
		// Kept unsigned; setClientSignedMsg fills its signature only after the session challenge
		// is known.
		reqMsg = msg;
		reqType = REQ_SIGNED;
		establishSessionMsg = createEstablishRequest();
		sendRequestToMips(establishSessionMsg, REQ_SIGNED);
	}

	/** Sends msg as it is, under the session the last login opened. */
	public void sendRequest(IxmevexCallback callback, int requestType, MipsMsg msg) {
		setCaller(callback, requestType);
		// Generated now and sent as REQ_PLAIN: no session request, no counter change and no
		// signature.
		msg.generateMessage();
		sendRequestToMips(msg, REQ_PLAIN);
	}

	public void changePin(IxmevexCallback callback, int requestType, String pin, String newPin) {
		// Goes through sendSignedRequest, so the old PIN signs the request under a fresh challenge
		// while the new PIN travels in the message.
		MipsMid2ChangePinReqMsg msg = new MipsMid2ChangePinReqMsg();
		msg.m_NewPin = newPin;
		sendSignedRequest(callback, requestType, msg, pin);
	}

	public void activateFingerprint(IxmevexCallback callback, int requestType, String pin) {
		sendSignedRequest(callback, requestType, new MipsMid2ActivateFingerprintReqMsg(), pin);
	}

	public void acceptTermsAndCondition(IxmevexCallback callback, int requestType) {
		// Sent unsigned through sendRequest, so setClientSignedMsg's branch for this type is not
		// reached from here.
		sendRequest(callback, requestType, new MipsMid2AcceptTermsAndConditionReqMsg());
	}

	public void getIxmevexId(IxmevexCallback callback, int requestType) {
		sendRequest(callback, requestType, new MipsMid2GetIxmevexIdReqMsg());
	}

	public void setDeviceToken(IxmevexCallback callback, int requestType, String deviceToken) {
		MipsMid2SetDeviceTokenReqMsg msg = new MipsMid2SetDeviceTokenReqMsg();
		msg.m_ClientDeviceToken = deviceToken;
		sendRequest(callback, requestType, msg);
	}

	/** Fills the CommHandler and starts its thread; the answer comes to communicationCallback. */
	public void sendRequestToMips(MipsMsg msg, int requestType) {
		BPApplication.logDebug("IxmevexSecure", "sendRequestToMips: type=" + msg.getType() + ", reqType=" + requestType);
		commHandler.request = msg;
		// The REQ_* value stored here comes back as communicationCallback's requestType.
		commHandler.requestId = requestType;
		commHandler.method = "POST";
		commHandler.doMessageEncrypt = true;
		// A new CommThread for each send, since a Java Thread can be started only once; start
		// returns at once and the answer arrives later on that thread.
		commHandler.thread = commHandler.new CommThread();
		commHandler.thread.start();
	}

	public void returnToCaller(boolean ok, ResponseMsg response, int requestType) {
		BPApplication.logDebug("IxmevexSecure", "returnToCaller: ok=" + ok + ", " + response);
		// With no callback registered the result is discarded.
		if (remoteCaller != null) {
			remoteCaller.responseHandler(ok, response, requestType);
		}
	}

	/** Sets the signed message of a request built before the session challenge was known. */
	private static void setClientSignedMsg(MipsMsg msg, byte[] signed) {
		// Only these six request types get a signature field; any other type passes through
		// unsigned but is still regenerated.
		if (msg instanceof MipsMid2AppLoginReqMsg) {
			((MipsMid2AppLoginReqMsg) msg).clientSignedMsg = signed;
		} else if (msg instanceof MipsMid2ChangePinReqMsg) {
			((MipsMid2ChangePinReqMsg) msg).m_ClientSignedMsg = signed;
		} else if (msg instanceof MipsMid2ActivateFingerprintReqMsg) {
			((MipsMid2ActivateFingerprintReqMsg) msg).clientSignedMsg = signed;
		} else if (msg instanceof MipsMid2AcceptTermsAndConditionReqMsg) {
			((MipsMid2AcceptTermsAndConditionReqMsg) msg).clientSignedMsg = signed;
		} else if (msg instanceof MipsMid2GetIxmevexIdReqMsg) {
			((MipsMid2GetIxmevexIdReqMsg) msg).clientSignedMsg = signed;
		} else if (msg instanceof MipsMid2SetDeviceTokenReqMsg) {
			((MipsMid2SetDeviceTokenReqMsg) msg).m_ClientSignedMsg = signed;
		}
		// Regenerated after the field is set, so the signature is part of the message sent.
		msg.generateMessage();
	}

	/** The signed request that follows a session (58), or null when the session is the answer. */
	private MipsMsg signedRequest(int requestType) throws Exception {
		// The cast holds because the constructor always builds a Mid2MobileId.
		Mid2MobileId mid = (Mid2MobileId) mobileId;
		// The serial number as hex text, sent as midId in both commit forms.
		String serial = Format.hexify(mid2RecordStore.midSerialNumber);
		// Non-commit requests sign without challenge or request id and reuse the message held in
		// reqMsg.
		if (requestType == REQ_LOGIN || requestType == REQ_SIGNED) {
			setClientSignedMsg(reqMsg, mid.prepareIdentification(signatureType, signText, null, pincode, null, null));
			return reqMsg;
		}
		// Type 4 requests are answered with an SSID commit, signed by prepareSsidPki over the
		// request's challenge, request id, sm, SSID challenge and dtbs fields.
		if (wipsRequest.type == 4) {
			MipsSSIDCommitReqMsg msg = new MipsSSIDCommitReqMsg();
			msg.clientSignedMsg = mid.prepareSsidPki(signatureType, signText, wipsRequest.challenge, pincode,
					wipsRequest.requestId, wipsRequest.sm, wipsRequest.ssidChallenge, wipsRequest.dtbs);
			// requestId2cc comes from the session answer just handled, not from wipsRequest.
			msg.requestId2cc = requestId2cc;
			msg.midId = serial;
			msg.cancelTransaction = cancelTransaction;
			msg.generateMessage();
			return msg;
		}
		// Every other pending request becomes a Commit2cc whose signature covers the request's
		// challenge and request id; the cancel flag and CVC values ride along.
		return mid2RequestCreator.commit2cc(
				mid.prepareIdentification(signatureType, signText, wipsRequest.challenge, pincode,
						wipsRequest.requestId, null),
				requestId2cc, serial, null, cvc2, cancelTransaction, encryptedCvc, cvcEncryptionKey);
	}

	public void communicationCallback(boolean ok, int requestType, MipsMsg response) {
		// Three cases fail the call: a transport failure, no response, or an error response from
		// the server.
		if (!ok || response == null || response instanceof MipsMid2ErrorRespMsg) {
			MipsMid2ErrorRespMsg error = response instanceof MipsMid2ErrorRespMsg ? (MipsMid2ErrorRespMsg) response : null;
			// Without a server error the code is 100; otherwise the server's code with its
			// user-friendly text, falling back to the plain message when that text is null.
			returnToCaller(false, error == null ? new ErrorMsg(100, "Kommunikasjon mislyktes")
					: new ErrorMsg(error.m_ErrorCode, error.m_ErrorMessageUserFriendly != null
							? error.m_ErrorMessageUserFriendly : error.m_ErrorMessage), callerRequestType);
			return;
		}
		try {
			if (response instanceof MipsMid2EstablishSmsSessionAndCreateChallengeRespMsg) {
				MipsMid2EstablishSmsSessionAndCreateChallengeRespMsg session =
						(MipsMid2EstablishSmsSessionAndCreateChallengeRespMsg) response;
				// Stored in the static MipsSession before signedRequest runs below and before any
				// answer is handed back.
				MipsSession.challenge = session.m_Challenge;
				MipsSession.challengeId = session.m_ChallengeId;
				// Overwritten by every session answer; signedRequest sends this value with the
				// commit.
				requestId2cc = session.m_RequestId2cc;
				if (requestType == REQ_SESSION) {
					returnToCaller(true, new EstablishSessionMsg(session.m_ControlCode3d, session.m_Policy3D,
							session.m_AssignmentJson, session.loggedIn, session.pinBlocked), callerRequestType);
				} else if (requestType == REQ_STATUS) {
					returnToCaller(true, new VerifyMidMsg(session.loggedIn, session.pinBlocked,
							session.isAceptanceNeeded), callerRequestType);
				} else {
					// The signed request goes out with the same requestType, so its typed answer
					// reaches the caller under the original tag; if signing throws, the catch
					// below reports the failure.
					reqMsg = signedRequest(requestType);
					sendRequestToMips(reqMsg, requestType);
				}
			} else if (response instanceof MipsMid2RequestActivationShortCodeRespMsg) {
				MipsMid2RequestActivationShortCodeRespMsg resp = (MipsMid2RequestActivationShortCodeRespMsg) response;
				// Taken from the static MipsSession as this exchange left it.
				sessionKey = MipsSession.sessionKey;
				returnToCaller(true, new RequestActivationCodeMsg(resp.m_CanSetPin, false, true, null,
						resp.m_PhoneNumberWhereToSendSms), callerRequestType);
			} else if (response instanceof MipsMid2ActivateShortCodeRespMsg) {
				MipsMid2ActivateShortCodeRespMsg resp = (MipsMid2ActivateShortCodeRespMsg) response;
				Mid2RecordStore rs = mid2RecordStore;
				// Locked on rs, so code synchronizing on the same record store never sees a mix of
				// old and new keys.
				synchronized (rs) {
					// Both counters restart at 0 for the new ID, so the next establish-session
					// request sends counter 1.
					rs.midClientSeqNo = 0;
					rs.midRequestCounter = 0;
					rs.midSerialNumber = resp.m_MidSerialNumber;
					rs.midKeySetId = resp.m_MidKeySetId;
					rs.midBasisKey = resp.m_MidBasisKey;
					rs.midChallengeBindingKey = resp.m_MidChallengeBindingKey;
					rs.midChallengeRequestKey = resp.m_MidChallengeRequestKey;
					rs.bpNpsAccount = resp.m_BpNpsAccount;
					rs.customerId = resp.m_CustomerId;
					rs.midExpiryDate = resp.m_MidExpiryDate;
					rs.commonName = resp.m_CommonName;
					rs.smsSessionId = resp.m_SmsSessionId;
					rs.smsSessionData = resp.m_SmsSessionData;
					rs.phoneNumber = phoneNumber;
					rs.activatedVersion = clientVersion;
					// Saved once, after every field is set.
					rs.saveAllToRecordStore();
				}
				returnToCaller(true, new ActivateMsg(), callerRequestType);
			} else if (response instanceof MipsMid2AppLoginRespMsg) {
				returnToCaller(true, new LoginMsg(), callerRequestType);
			} else if (response instanceof MipsMid2Commit2ccRespMsg) {
				returnToCaller(true, new Commit2ccMsg(), callerRequestType);
			} else if (response instanceof MipsSSIDCommitRespMsg) {
				returnToCaller(true, new CommitSsidMsg(), callerRequestType);
			} else if (response instanceof MipsMid2ChangePinRespMsg) {
				returnToCaller(true, new ChangePinMsg(), callerRequestType);
			} else if (response instanceof MipsMid2AcceptTermsAndConditionRespMsg) {
				returnToCaller(true, new AcceptTermsMsg(), callerRequestType);
			} else if (response instanceof MipsMid2ActivateFingerprintRespMsg) {
				returnToCaller(true, new ActivateFingerprintMsg(
						((MipsMid2ActivateFingerprintRespMsg) response).secretfingerprinttoken), callerRequestType);
			} else if (response instanceof MipsMid2GetIxmevexIdRespMsg) {
				returnToCaller(true, new GetIxmevexIdMsg(((MipsMid2GetIxmevexIdRespMsg) response).ixmevexId),
						callerRequestType);
			} else if (response instanceof MipsMid2SetDeviceTokenRespMsg) {
				returnToCaller(true, new SetDeviceTokenMsg(), callerRequestType);
			} else {
				// Any other response type fails the call with code 0.
				returnToCaller(false, new ErrorMsg(0, "Ukjent svar fra tjenesten"), callerRequestType);
			}
		} catch (Exception e) {
			BPApplication.logError("IxmevexSecure", "communicationCallback: " + e);
			// A MID2CounterException from signing maps to ErrorMsg.ERROR_SEQUENCE; every other
			// exception maps to code 0.
			returnToCaller(false, new ErrorMsg(e instanceof MID2CounterException ? ErrorMsg.ERROR_SEQUENCE : 0,
					"Foresp\u00f8rselen feilet"), callerRequestType);
		}
	}
}
