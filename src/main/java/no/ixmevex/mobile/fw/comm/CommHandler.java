/*
 * Sends one message to a server over HTTP or HTTPS and hands the result back to the caller on a
 * background callback thread. The public fields hold the state of one exchange (target url, verb,
 * request, id, encryption flag). A CommThread reads them and takes doHttpsRequest or doHttpRequest
 * by scheme; both feed readResponse. readResponse reads and unzips the body, then turns it into a
 * typed message for the two server URLs in env or a text wrapper for any other URL, and stores it
 * in response. A 302 or 303 reply starts a replacement CommThread, and only the thread still
 * stored in thread posts the callback.
 */
package no.ixmevex.mobile.fw.comm;

import android.content.Context;
import android.net.TrafficStats;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLSocketFactory;

import no.ixmevex.mobile.IxmevexSecure;
import no.ixmevex.mobile.fw.abs.BPApplication;
import no.ixmevex.mobile.fw.mid.DesCrypto;
import no.ixmevex.mobile.fw.mid.PkiCrypto;
import no.ixmevex.mobile.gts.GtsMsg;
import no.ixmevex.mobile.gts.MipsMid2MessageEncryptRespMsg;
import no.ixmevex.mobile.gts.MipsMsg;
import no.ixmevex.mobile.gts.bpcode.MipsBpCodeActivateFingerprintRespMsg;
import no.ixmevex.mobile.gts.bpcode.MipsBpCodeActivateShortCodeRespMsg;
import no.ixmevex.mobile.gts.bpcode.MipsBpCodeActivationCodeCallRespMsg;
import no.ixmevex.mobile.gts.bpcode.MipsBpCodeApproveAuthenticationRequestRespMsg;
import no.ixmevex.mobile.gts.bpcode.MipsBpCodeChangePinRespMsg;
import no.ixmevex.mobile.gts.bpcode.MipsBpCodeDenyAuthenticationRequestRespMsg;
import no.ixmevex.mobile.gts.bpcode.MipsBpCodeDisablePushAuthenticationRespMsg;
import no.ixmevex.mobile.gts.bpcode.MipsBpCodeEnablePushAuthenticationRespMsg;
import no.ixmevex.mobile.gts.bpcode.MipsBpCodeEstablishSmsSessionAndCreateChallengeRespMsg;
import no.ixmevex.mobile.gts.bpcode.MipsBpCodeGenerateOtpPinBlockedRespMsg;
import no.ixmevex.mobile.gts.bpcode.MipsBpCodeGenerateOtpRespMsg;
import no.ixmevex.mobile.gts.bpcode.MipsBpCodeMerchantInfo;
import no.ixmevex.mobile.gts.bpcode.MipsBpCodePinStatusRespMsg;
import no.ixmevex.mobile.gts.bpcode.MipsBpCodeRequestActivationShortCodeRespMsg;
import no.ixmevex.mobile.gts.bpcode.MipsBpCodeSmsActivateRespMsg;
import no.ixmevex.mobile.gts.bpcode.MipsBpCodeUnblockInfo;
import no.ixmevex.mobile.gts.bpcode.MipsBpCodeUnblockOtpRespMsg;
import no.ixmevex.mobile.gts.mid2.MipsMid2AcceptTermsAndConditionRespMsg;
import no.ixmevex.mobile.gts.mid2.MipsMid2ActivateFingerprintRespMsg;
import no.ixmevex.mobile.gts.mid2.MipsMid2ActivateShortCodeRespMsg;
import no.ixmevex.mobile.gts.mid2.MipsMid2ActivateSmsAutodetectDataMsg;
import no.ixmevex.mobile.gts.mid2.MipsMid2AppLoginRespMsg;
import no.ixmevex.mobile.gts.mid2.MipsMid2AppLogoutRespMsg;
import no.ixmevex.mobile.gts.mid2.MipsMid2AutomaticNumDetectRespMsg;
import no.ixmevex.mobile.gts.mid2.MipsMid2ChangePinRespMsg;
import no.ixmevex.mobile.gts.mid2.MipsMid2CollectRespMsg;
import no.ixmevex.mobile.gts.mid2.MipsMid2Commit2ccRespMsg;
import no.ixmevex.mobile.gts.mid2.MipsMid2DepositRespMsg;
import no.ixmevex.mobile.gts.mid2.MipsMid2ErrorRespMsg;
import no.ixmevex.mobile.gts.mid2.MipsMid2EstablishSmsSessionAndCreateChallengeRespMsg;
import no.ixmevex.mobile.gts.mid2.MipsMid2GenerateUbcRespMsg;
import no.ixmevex.mobile.gts.mid2.MipsMid2GetAccountInfoRespMsg;
import no.ixmevex.mobile.gts.mid2.MipsMid2GetIxmevexIdRespMsg;
import no.ixmevex.mobile.gts.mid2.MipsMid2GetCreditCardInfoRespMsg;
import no.ixmevex.mobile.gts.mid2.MipsMid2GetIdLevelRespMsg;
import no.ixmevex.mobile.gts.mid2.MipsMid2GetRecurringPaymentsListRespMsg;
import no.ixmevex.mobile.gts.mid2.MipsMid2GetSecurityQuestionsRespMsg;
import no.ixmevex.mobile.gts.mid2.MipsMid2GetSkinDataRespMsg;
import no.ixmevex.mobile.gts.mid2.MipsMid2GetTransactionListRespMsg;
import no.ixmevex.mobile.gts.mid2.MipsMid2IdentifyDevicePresentRespMsg;
import no.ixmevex.mobile.gts.mid2.MipsMid2IdentifyIdentifierPresentRespMsg;
import no.ixmevex.mobile.gts.mid2.MipsMid2IdentifyUserPresentRespMsg;
import no.ixmevex.mobile.gts.mid2.MipsMid2InitActivationByIpsRespMsg;
import no.ixmevex.mobile.gts.mid2.MipsMid2Initiate2ccAuthenticationRespMsg;
import no.ixmevex.mobile.gts.mid2.MipsMid2InsertNotifyGameDataRespMsg;
import no.ixmevex.mobile.gts.mid2.MipsMid2MerchantChallengeMsg;
import no.ixmevex.mobile.gts.mid2.MipsMid2MerchantGetAccountInfoRespMsg;
import no.ixmevex.mobile.gts.mid2.MipsMid2MonitorRespMsg;
import no.ixmevex.mobile.gts.mid2.MipsMid2PayRespMsg;
import no.ixmevex.mobile.gts.mid2.MipsMid2PaymentCardMsg;
import no.ixmevex.mobile.gts.mid2.MipsMid2RequestActivationShortCodeByIpsRespMsg;
import no.ixmevex.mobile.gts.mid2.MipsMid2RequestActivationShortCodeRespMsg;
import no.ixmevex.mobile.gts.mid2.MipsMid2RequestAutomaticPhoneNumberDetectRespMsg;
import no.ixmevex.mobile.gts.mid2.MipsMid2ReverseRespMsg;
import no.ixmevex.mobile.gts.mid2.MipsMid2SecurityQuestionMsg;
import no.ixmevex.mobile.gts.mid2.MipsMid2SessionDataMsg;
import no.ixmevex.mobile.gts.mid2.MipsMid2SetClientSmsSupportRespMsg;
import no.ixmevex.mobile.gts.mid2.MipsMid2SetCreditCardInfoRespMsg;
import no.ixmevex.mobile.gts.mid2.MipsMid2SetDeviceTokenRespMsg;
import no.ixmevex.mobile.gts.mid2.MipsMid2SetSecurityAnswersRespMsg;
import no.ixmevex.mobile.gts.mid2.MipsMid2SmsActivateRespMsg;
import no.ixmevex.mobile.gts.mid2.MipsMid2StopRecurringPaymentRespMsg;
import no.ixmevex.mobile.gts.mid2.MipsMid2TransactionMsg;
import no.ixmevex.mobile.gts.mid2.MipsMid2UnblockPinBySecurityQuestionsRespMsg;
import no.ixmevex.mobile.gts.mid2.MipsMid2UnblockPinByUbcRespMsg;
import no.ixmevex.mobile.gts.mid2.MipsMid2UpdateCouponNotifyPrefsRespMsg;
import no.ixmevex.mobile.gts.mid2.MipsMid2UpdatePrizeNotifyPrefsRespMsg;
import no.ixmevex.mobile.gts.mid2.MipsMid2VerifyMidRespMsg;
import no.ixmevex.mobile.gts.mid2.MipsMid2WipsResponse;
import no.ixmevex.mobile.gts.mid2.MipsMid2WithdrawRespMsg;
import no.ixmevex.mobile.gts.mid2.MipsSSIDCommitRespMsg;
import no.ixmevex.mobile.util.Environment;

/**
 * Class to handle communication with the server.
 */
public class CommHandler implements CommInterface {
    /**
     * Receives the result; the posted callback casts it to the callback interface imported above,
     * so a caller that does not implement it gets a ClassCastException on the handler thread.
     */
    public Communication caller;
    /**
     * Target of the next request; its prefix picks HTTPS or HTTP, and readResponse compares it by
     * exact string equality with the env URLs to choose binary or text parsing. A redirect
     * overwrites it directly, bypassing setUrl.
     */
    public String url;
    /**
     * Supplies the two server URLs used in readResponse and the initial url; the constructor
     * rejects null.
     */
    public Environment env;
    /**
     * Joined with platform as "platform;clientVersion" for encryption, e.g. platform "android" and
     * version "3.2" give "android;3.2".
     */
    public String clientVersion;
    public String platform;
    /**
     * HTTP verb in any case; it is uppercased for the connection, and a body is written only when
     * it equals POST ignoring case.
     */
    public String method;
    /**
     * Its buffer is the POST body; with encryption on it is replaced by its encrypted form, so
     * afterwards this field holds the encrypted message.
     */
    public MipsMsg request;
    /**
     * Passed back unchanged in the callback so the caller can match replies to requests.
     */
    public int requestId;
    /**
     * Written by readResponse on success or by run on failure, then read by the posted callback.
     */
    public MipsMsg response;
    /**
     * The thread allowed to answer; run compares itself with it, and a redirect replaces it.
     */
    public CommThread thread;
    /**
     * Bound to handlerThread's looper, so callbacks run on that thread rather than on the worker
     * or main thread.
     */
    public Handler handler;
    public HandlerThread handlerThread;
    /**
     * When set, a POST body is encrypted before sending; a redirect clears it because request
     * already holds the encrypted message.
     */
    public boolean doMessageEncrypt;
    /**
     * Assigned only for the test host path in doHttpsRequest; other HTTPS requests keep the
     * connection's default factory.
     */
    public SSLSocketFactory sslFactory;
    /**
     * Passed to TLSSocketFactory when the test keystore is loaded; the constructor does not check
     * it.
     */
    public Context context;

    /**
     * Class to perform the communication with the server.
     */
    public class CommThread extends Thread {
        /**
         * Cleared by every failure path; a fresh thread starts at true, so a redirect thread
         * reports its own outcome.
         */
        public boolean responseOk = true;

        /**
         * Runs one exchange, turns any failure into an error response, and then posts the callback
         * unless a redirect thread has taken over.
         */
        @Override
        public void run() {
            // Default user message, kept for SocketException and the generic catch; the timeout
            // and unknown-host cases replace it.
            String errorMessage = "Kommunikasjon mislyktes, sjekk at du er tilkoblet";
            boolean communicationError = false;
            try {
                // Tags sockets opened by this thread for Android traffic accounting.
                TrafficStats.setThreadStatsTag(50);
                if (url.startsWith("https"))
                    doHttpsRequest(new URL(url));
                else
                    doHttpRequest(new URL(url));
            } catch (SocketException e) {
                // no network coverage, handled below
                communicationError = true;
            } catch (SocketTimeoutException e) {
                // Both the 30 second connect and read timeouts land here, as
                // SocketTimeoutException is not a SocketException.
                errorMessage = "Kommunikasjon tok for lang tid. Pr\u00f8v igjen senere";
                communicationError = true;
            } catch (UnknownHostException e) {
                errorMessage = "Kommunikasjon mislyktes, sjekk at du har tilgang til internett";
                communicationError = true;
            } catch (SSLHandshakeException e) {
                // A certificate failure gets its own code, 101, and does not set
                // communicationError, so the block below leaves this response in place.
                BPApplication.logDebug("CommHandler", "Kommunikasjon mislyktes, sertifikat ukjent. " + e.toString());

                MipsMid2ErrorRespMsg error = new MipsMid2ErrorRespMsg();
                error.m_ErrorCode = 101;
                error.m_ErrorMessageUserFriendly = "Kommunikasjon mislyktes, sertifikat ukjent";
                error.generateMessage();
                response = error;
                responseOk = false;
            } catch (Exception e) {
                // Also catches the IllegalArgumentException thrown by readResponse on decrypt or
                // parse failure and the IOException for unexpected statuses; all of them become
                // code 100 with the default message.
                BPApplication.logDebug("CommHandler", "CommThread.run||Exception : " + e);
                e.printStackTrace();
                communicationError = true;
            }
            // Every error other than the handshake case ends here as one code 100 error message
            // carrying the chosen text.
            if (communicationError) {
                MipsMid2ErrorRespMsg error = new MipsMid2ErrorRespMsg();
                error.m_ErrorCode = 100;
                error.m_ErrorMessageUserFriendly = errorMessage;
                error.generateMessage();
                response = error;
                responseOk = false;
            }
            if (thread != this)
                return; // a redirect handed the request on to a new thread, which answers it

            // The callback is queued to the handler thread, so the caller runs on that looper and
            // never on this worker thread.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // caller is read when the runnable executes, so a caller swapped in before
                    // then receives the reply.
                    Communication caller = outerHandler().caller;
                    ((IxmevexSecure) caller).communicationCallback(responseOk, requestId, response);
                }
            });
        }

        /**
         * Gives the anonymous Runnable a direct reference to the enclosing handler.
         */
        protected final CommHandler outerHandler() {
            return CommHandler.this;
        }
    }

    /**
     * The lock on the handler makes a redirect thread, started from readResponse while this lock
     * is held, wait until this exchange has stored cookies and disconnected.
     */
    private void doHttpsRequest(URL url) throws IOException {
        synchronized (CommHandler.this) {
            BPApplication.logDebug("CommHandler", "doHttpsRequest: build version = " + Build.VERSION.SDK_INT + ", " + url);
            HttpsURLConnection connection = null;

            connection = (HttpsURLConnection) url.openConnection();

            // 30 seconds for both connecting and reading; expiry throws SocketTimeoutException,
            // which run reports as the timeout message.
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(30000);

            // Only a URL whose path contains "TEST" and whose host contains the fixed name gets
            // the custom TLS factory; a keystore failure is rethrown as IOException so run reports
            // it as a code 100 error.
            if (url.getPath().contains("TEST") && url.getHost().contains("vendor.example")) {
                try {
                    sslFactory = new TLSSocketFactory(context, true);
                    connection.setSSLSocketFactory(sslFactory);
                } catch (Exception e) {
                    BPApplication.logDebug("CommHandler", "Loading keystore failed. " + e.toString());
                    throw new IOException("Load keystore failed");
                }
            }

            // setRequestMethod needs the upper-case verb, so "post" becomes "POST".
            connection.setRequestMethod(method.toUpperCase());

            // Sends the cookie stored for this host by an earlier reply, if any.
            String cookie = CookieHandler.getCookie(url.getHost());
            if (cookie != null)
                connection.setRequestProperty("Cookie", cookie);

            if (method.equalsIgnoreCase("POST")) {
                if (doMessageEncrypt) {
                    // The field is typed MipsMsg, so this test fails only for a null request,
                    // which then throws IllegalArgumentException and is reported by run as code
                    // 100.
                    if (request instanceof MipsMsg) {
                        PkiCrypto crypto = new PkiCrypto();
                        // Encryption replaces the field itself, so a second pass over the same
                        // request would encrypt it twice; the redirect path clears
                        // doMessageEncrypt for this reason.
                        request = request.generateEncrypted(crypto, platform + ";" + clientVersion);
                    } else
                        throw new IllegalArgumentException("Encryption only implemented for MipsMsg subclasses");
                }
                // setDoOutput must precede getOutputStream; opening the stream already connects,
                // so the later connect call changes nothing.
                connection.setDoOutput(true);
                OutputStream stream = connection.getOutputStream();
                stream.write(request != null ? request.getMessageBuffer() : null);
            }

            connection.connect();

            // Arguments are evaluated in order, and getResponseCode sends the request and reads
            // the status first; for a status of 400 or above getInputStream throws before
            // readResponse runs, so those reach run as IOException.
            readResponse(
                    connection.getResponseCode(),
                    connection.getContentLength(),
                    connection.getContentEncoding(),
                    connection.getContentType(),
                    connection.getHeaderField("Location"),
                    connection.getInputStream()
            );

            // The Set-Cookie value is stored only after the body was handled, keyed by host,
            // replacing any earlier value for that host.
            String cookieField = connection.getHeaderField("set-cookie");

            String cookieKey = url.getHost();
            if (cookieField != null)
                CookieHandler.cookies.put(cookieKey, cookieField);

            connection.disconnect();

        }
    }

    /**
     * Same sequence as doHttpsRequest without the custom socket factory, so a change to one path
     * usually needs the same change here.
     */
    private void doHttpRequest(URL url) throws IOException {
        synchronized (CommHandler.this) {
            HttpURLConnection connection = null;

            connection = (HttpURLConnection) url.openConnection();

            connection.setConnectTimeout(30000);
            connection.setReadTimeout(30000);


            connection.setRequestMethod(method.toUpperCase());

            String cookie = CookieHandler.getCookie(url.getHost());
            if (cookie != null)
                connection.setRequestProperty("Cookie", cookie);

            if (method.equalsIgnoreCase("POST")) {
                if (doMessageEncrypt) {
                    if (request instanceof MipsMsg) {
                        PkiCrypto crypto = new PkiCrypto();
                        request = request.generateEncrypted(crypto, platform + ";" + clientVersion);
                    } else
                        throw new IllegalArgumentException("Encryption only implemented for MipsMsg subclasses");
                }
                connection.setDoOutput(true);
                OutputStream stream = connection.getOutputStream();
                stream.write(request != null ? request.getMessageBuffer() : null);
            }

            connection.connect();

            readResponse(
                    connection.getResponseCode(),
                    connection.getContentLength(),
                    connection.getContentEncoding(),
                    connection.getContentType(),
                    connection.getHeaderField("Location"),
                    connection.getInputStream()
            );

            String cookieField = connection.getHeaderField("set-cookie");

            String cookieKey = url.getHost();
            if (cookieField != null)
                CookieHandler.cookies.put(cookieKey, cookieField);

            connection.disconnect();

        }
    }

    /**
     * Takes the connection's values as parameters, so it depends only on them and the handler's
     * fields; it sets response, starts a redirect thread, or throws.
     */
    public final void readResponse(
            int responseCode,
            int messageSize,
            String responseContentEncoding,
            String responseContentType,
            String redirectUrl,
            InputStream in) throws IOException {

        BPApplication.logDebug("CommHandler", "readResponse(). responseCode=" + responseCode + ", contentLength=" + messageSize
                + ", responseContentEncoding=" + responseContentEncoding + ", responseContentType=" + responseContentType
                + ", redirectUrl=" + redirectUrl);

        // Only 200 is parsed; 302 and 303 trigger a redirect; any other status that gets this far
        // throws.
        if (responseCode == HttpsURLConnection.HTTP_OK) {
            int offset;

            byte buf[];
            // A missing length arrives as -1 (0 is treated the same), so the body is read byte by
            // byte until end of stream.
            if (messageSize <= 0) {
                ByteArrayOutputStream strm = new ByteArrayOutputStream();
                while (true) {
                    offset = in.read();
                    if (offset == -1)
                        break;
                    strm.write(offset);
                }
                buf = strm.toByteArray();
                strm.close();
            } else {
                // With a known length the buffer is sized exactly, and reads repeat because one
                // read may return fewer bytes than asked.
                offset = 0;
                buf = new byte[messageSize];
                int bytesRead = 0;
                while (offset != messageSize && bytesRead != -1) {
                    bytesRead = in.read(buf, offset, messageSize - offset);
                    offset += bytesRead;
                }
            }


            // Compressed if either header contains "gzip" in any case, e.g. Content-Encoding
            // "GZIP" or Content-Type "application/x-gzip".
            boolean bIsContentCompressed =
                    (responseContentEncoding != null && responseContentEncoding.toLowerCase().indexOf("gzip") > -1) ||
                            (responseContentType != null && responseContentType.toLowerCase().indexOf("gzip") > -1);

            // The buffer is inflated byte by byte and replaced by the decompressed bytes before
            // any message parsing.
            if (bIsContentCompressed) {
                ByteArrayInputStream strm = new ByteArrayInputStream(buf);
                GZIPInputStream gin = new GZIPInputStream(strm);
                ByteArrayOutputStream dataStream = new ByteArrayOutputStream();

                while (true) {
                    offset = gin.read();
                    if (offset <= -1)
                        break;
                    dataStream.write(offset);
                }

                gin.close();
                strm.close();
                dataStream.close();
                buf = dataStream.toByteArray();
            }

            MipsMsg tmpResponse;

            // Only replies from the two env URLs are binary messages; since equality is exact, a
            // URL changed by a redirect takes the text branch.
            if (url.equals(env.getMipsUrl()) || url.equals(env.getBpCodeUrl())) {
                // The session key is shared static state set elsewhere; it is needed only for
                // encrypted envelopes.
                byte[] sessionKey = MipsSession.sessionKey;
                GtsMsg tmpMsg = new GtsMsg();
                // Only the header is read here, to get the type and subtype that decide how the
                // buffer is decoded.
                tmpMsg.setMessageHeader(buf);
                byte mid2MsgType = tmpMsg.getType();
                // Subtype 0 marks an encrypted envelope: its payload is decrypted with the session
                // key and the plaintext header is read again to get the inner type.
                if (tmpMsg.getSubType() == 0) {
                    // Decryption cannot proceed without a key; this exception reaches run and
                    // becomes a code 100 error.
                    if (sessionKey == null)
                        throw new IllegalArgumentException("Trying to decrypt message without encryption key");

                    MipsMid2MessageEncryptRespMsg mid2Msg = new MipsMid2MessageEncryptRespMsg(mid2MsgType);
                    mid2Msg.setMessageBuffer(buf);
                    try {
                        // A message that reports itself already parsed skips a second parse.
                        if (mid2Msg.m_IsParsed || mid2Msg.parseMessage()) {
                            buf = DesCrypto.getInstance().decryptAndRemovePadding(
                                    mid2Msg.m_DesEncryptedData,
                                    sessionKey, 8);
                            tmpMsg = new MipsMsg();
                            tmpMsg.setMessageHeader(buf);
                            mid2MsgType = tmpMsg.getType();
                            tmpMsg.getSubType();
                        } else
                            throw new Exception("Couldn't parse message");
                    } catch (Exception e) {
                        // Every decryption or envelope failure collapses into this one message,
                        // and the original cause is dropped.
                        throw new IllegalArgumentException("Unable to decrypt message");
                    }
                }
                // Pick the response class from the message type
                switch (mid2MsgType) {
                    // The type is a signed byte, so header values above 127 appear as negative
                    // cases, e.g. 147 is read as -109.
                    case 68:
                        tmpResponse = new MipsMid2IdentifyUserPresentRespMsg();
                        break;

                    case 86:
                        tmpResponse = new MipsMid2IdentifyIdentifierPresentRespMsg();
                        break;

                    case 70:
                        tmpResponse = new MipsMid2IdentifyDevicePresentRespMsg();
                        break;

                    case 114:
                        tmpResponse = new MipsMid2Commit2ccRespMsg();
                        break;

                    case 72:
                        tmpResponse = new MipsMid2GetAccountInfoRespMsg();
                        break;

                    case -109:
                        tmpResponse = new MipsMid2GetIxmevexIdRespMsg();
                        break;


                    case 43:
                        tmpResponse = new MipsMid2GenerateUbcRespMsg();
                        break;


                    case 41:
                        tmpResponse = new MipsMid2SetSecurityAnswersRespMsg();
                        break;


                    case 119:
                        tmpResponse = new MipsMid2PaymentCardMsg();
                        break;

                    case 50:
                        tmpResponse = new MipsMid2SessionDataMsg();
                        break;

                    case 125:
                        tmpResponse = new MipsMid2TransactionMsg();
                        break;

                    case 126:
                        tmpResponse = new MipsMid2ActivateSmsAutodetectDataMsg();
                        break;

                    case 47:
                        tmpResponse = new MipsMid2AutomaticNumDetectRespMsg();
                        break;

                    case 49:
                        tmpResponse = new MipsMid2RequestAutomaticPhoneNumberDetectRespMsg();
                        break;

                    case 54:
                        tmpResponse = new MipsMid2RequestActivationShortCodeRespMsg();
                        break;

                    case 56:
                        tmpResponse = new MipsMid2ActivateShortCodeRespMsg();
                        break;

                    case 45:
                        tmpResponse = new MipsMid2ChangePinRespMsg();
                        break;

                    case -117:
                        tmpResponse = new MipsMid2VerifyMidRespMsg();
                        break;

                    case -115:
                        tmpResponse = new MipsMid2AppLogoutRespMsg();
                        break;

                    case -113:
                        tmpResponse = new MipsMid2AppLoginRespMsg();
                        break;

                    case -121:
                        tmpResponse = new MipsMid2GetRecurringPaymentsListRespMsg();
                        break;

                    case -119:
                        tmpResponse = new MipsMid2StopRecurringPaymentRespMsg();
                        break;

                    case -50:
                        tmpResponse = new MipsMid2AcceptTermsAndConditionRespMsg();
                        break;

                    case -91:
                        tmpResponse = new MipsMid2SetClientSmsSupportRespMsg();
                        break;

                    case 58:
                        tmpResponse = new MipsMid2EstablishSmsSessionAndCreateChallengeRespMsg();
                        break;

                    case -124:
                        tmpResponse = new MipsMid2UnblockPinBySecurityQuestionsRespMsg();
                        break;

                    case -127:
                        tmpResponse = new MipsMid2GetSecurityQuestionsRespMsg();
                        break;

                    case -126:
                        tmpResponse = new MipsMid2SecurityQuestionMsg();
                        break;

                    case -54:
                        tmpResponse = new MipsMid2GetIdLevelRespMsg();
                        break;


                    case 116:
                        tmpResponse = new MipsMid2SetDeviceTokenRespMsg();
                        break;


                    case 127:
                        // A server error message parses into the same class run builds locally,
                        // but it arrives with responseOk still true.
                        tmpResponse = new MipsMid2ErrorRespMsg();
                        break;


                    case 112:
                        tmpResponse = new MipsMid2Initiate2ccAuthenticationRespMsg();
                        break;


                    case 88:
                        tmpResponse = new MipsMid2GetCreditCardInfoRespMsg();
                        break;


                    case 62:
                        tmpResponse = new MipsMid2SetCreditCardInfoRespMsg();
                        break;


                    case 124:
                        tmpResponse = new MipsMid2MerchantChallengeMsg();
                        break;

                    case 92:
                        tmpResponse = new MipsMid2MerchantGetAccountInfoRespMsg();
                        break;

                    /*
                        * Activation Shortcode messages
                        */
                    case 94:
                        tmpResponse = new MipsBpCodeRequestActivationShortCodeRespMsg();
                        break;

                    case 96:
                        tmpResponse = new MipsBpCodeActivateShortCodeRespMsg();
                        break;

                    case 98:
                        tmpResponse = new MipsBpCodeEstablishSmsSessionAndCreateChallengeRespMsg();
                        break;

                    case 102:
                        tmpResponse = new MipsBpCodeUnblockOtpRespMsg();
                        break;


                    case 122:
                        tmpResponse = new MipsBpCodeMerchantInfo();
                        break;


                    case 123:
                        tmpResponse = new MipsBpCodeUnblockInfo();
                        break;


                    case 100:
                        tmpResponse = new MipsBpCodeGenerateOtpRespMsg();
                        break;


                    case -99:
                        tmpResponse = new MipsBpCodeActivateFingerprintRespMsg();
                        break;

                    case -87:
                        tmpResponse = new MipsBpCodeDisablePushAuthenticationRespMsg();
                        break;

                    case -89:
                        tmpResponse = new MipsBpCodeEnablePushAuthenticationRespMsg();
                        break;

                    case -85:
                        tmpResponse = new MipsBpCodeApproveAuthenticationRequestRespMsg();
                        break;

                    case -83:
                        tmpResponse = new MipsBpCodeDenyAuthenticationRequestRespMsg();
                        break;

                    case 121:
                        tmpResponse = new MipsBpCodeGenerateOtpPinBlockedRespMsg();
                        break;


                    case -97:
                        tmpResponse = new MipsBpCodeActivationCodeCallRespMsg();
                        break;

                    case 106:
                        tmpResponse = new MipsBpCodeChangePinRespMsg();
                        break;

                    case 108:
                        tmpResponse = new MipsBpCodePinStatusRespMsg();
                        break;

                    case 110:
                        tmpResponse = new MipsBpCodeSmsActivateRespMsg();
                        break;

                    case 118:
                        tmpResponse = new MipsMid2SmsActivateRespMsg();
                        break;


                    case -105:
                        tmpResponse = new MipsMid2InitActivationByIpsRespMsg();
                        break;

                    case -103:
                        tmpResponse = new MipsMid2RequestActivationShortCodeByIpsRespMsg();
                        break;

                    case 60:
                        tmpResponse = new MipsMid2GetTransactionListRespMsg();
                        break;

                    case -101:
                        tmpResponse = new MipsSSIDCommitRespMsg();
                        break;

                    case 52:
                        tmpResponse = new MipsMid2GetSkinDataRespMsg();
                        break;

                    case -107:
                        tmpResponse = new MipsMid2ActivateFingerprintRespMsg();
                        break;


                    case 80:
                        tmpResponse = new MipsMid2PayRespMsg();
                        break;


                    case 82:
                        tmpResponse = new MipsMid2CollectRespMsg();
                        break;


                    case 90:
                        tmpResponse = new MipsMid2MonitorRespMsg();
                        break;


                    case 84:
                        tmpResponse = new MipsMid2ReverseRespMsg();
                        break;


                    case 78:
                        tmpResponse = new MipsMid2InsertNotifyGameDataRespMsg();
                        break;

                    case 76:
                        tmpResponse = new MipsMid2UpdatePrizeNotifyPrefsRespMsg();
                        break;

                    case 74:
                        tmpResponse = new MipsMid2UpdateCouponNotifyPrefsRespMsg();
                        break;

                    case 66:
                        tmpResponse = new MipsMid2DepositRespMsg();
                        break;

                    case 64:
                        tmpResponse = new MipsMid2WithdrawRespMsg();
                        break;

                    case 39:
                        tmpResponse = new MipsMid2UnblockPinByUbcRespMsg();
                        break;

                    default: {
                        tmpResponse = null;
                        break;
                    }
                }

                // The chosen class parses the full, possibly decrypted buffer; a failed parse
                // throws and run reports code 100.
                tmpResponse.setMessageBuffer(buf);
                if (tmpResponse.parseMessage())
                    response = tmpResponse;
                else
                    throw new IllegalArgumentException("Unable to parse response message");
            } else {
                // Any other URL gets the body as a string in the platform default charset, wrapped
                // without parsing.
                MipsMid2WipsResponse wipsResponse = new MipsMid2WipsResponse();
                response = wipsResponse;
                wipsResponse.wipsResponse = new String(buf);
            }
        } else if (responseCode == HttpURLConnection.HTTP_MOVED_TEMP ||
                responseCode == HttpURLConnection.HTTP_SEE_OTHER) {
            // An absolute Location replaces url; a path starting "/dcsdhtip" is joined to a fixed
            // host; any other value leaves url unchanged, so the same URL is requested again.
            BPApplication.logDebug("CommHandler", "HTTP " + responseCode + ". Location: " + redirectUrl);
            if (redirectUrl.startsWith("http")) {
                url = redirectUrl;
            } else if (redirectUrl.startsWith("/dcsdhtip")) {
                url = "http://collector.example" + redirectUrl;
            }
            int nRequest = requestId;

            requestId = nRequest;
            doMessageEncrypt = false; // request already holds the message as the first thread encrypted it
            // Replacing thread makes the current thread return in run without posting; the new
            // thread blocks on the handler lock until this exchange releases it.
            thread = new CommThread();
            thread.start();

        } else {
            // Reached only by statuses getInputStream accepts that are neither 200, 302 nor 303,
            // e.g. 204; run reports it as code 100.
            throw new IOException("Server responded with status: " + responseCode);
        }
    }

    // Public methods
    public CommHandler(Communication caller, Environment env, Context context, String clientVersion, String platform) {
        // caller and context are stored unchecked, while env, clientVersion and platform must be
        // non-null or construction fails.
        this.caller = caller;
        if (env != null)
            this.env = env;
        else
            throw new IllegalArgumentException("No environment");
        if (clientVersion != null)
            this.clientVersion = clientVersion;
        else
            throw new IllegalArgumentException("No clientVersion");
        if (platform != null)
            this.platform = platform;
        else
            throw new IllegalArgumentException("No platform");
        // The default target is env's first server URL, checked by setUrl like any other.
        setUrl(env.getMipsUrl());
        this.context = context;
        // Background thread on which the communication callbacks are delivered
        handlerThread = new HandlerThread("CommHandlerTread");
        // The thread must be started before getLooper, which waits until the looper exists.
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
    }

    public void setUrl(String url) {
        if (url.length() == 0 || !url.startsWith("http"))
            throw new IllegalArgumentException("Invalid url");
        this.url = url;
    }

}
