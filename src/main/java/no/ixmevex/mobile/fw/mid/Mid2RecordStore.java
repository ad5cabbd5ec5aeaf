/*
 * Keeps one user's mobile-id state in public fields and mirrors it to one database row through the
 * shared DbAdapter. That state covers sequence numbers, key material, SMS session data and profile
 * strings. readAllFromRecordStore loads the row for userId into the fields, and
 * saveAllToRecordStore writes the fields back. The DbAdapter must exist before this object is
 * built, because the constructor only copies the static reference. Read, save, increment,
 * isPersonalised and toString lock on the instance. The setters, clearRecordStore and
 * readOldRecordStore do not, and they change memory only until the next save.
 */
package no.ixmevex.mobile.fw.mid;

import android.database.Cursor;

import no.ixmevex.mobile.IxmevexCommon;
import no.ixmevex.mobile.fw.abs.BPApplication;
import no.ixmevex.mobile.util.DbAdapter;
import no.ixmevex.mobile.util.Format;

public class Mid2RecordStore {

    public static Mid2RecordStore instance;
    public DbAdapter dbAdapter;
    /**
     * Starts at -1, and both read and save key the row by this id, so it must be set before either
     * is called.
     */
    public long userId = -1;
    /**
     * -1 means no value loaded; incrementMidClientSeqNo advances it and persists immediately.
     */
    public long midClientSeqNo = -1;
    public byte[] midSerialNumber;
    /**
     * @uml.property  name="midKeySetId"
     */
    public byte[]  midKeySetId;
    /**
     * @uml.property  name="midBasisKey"
     */
    public byte[]  midBasisKey;

    public String bpNpsAccount;
    public String customerId;
    public String midExpiryDate;
    public String commonName;
    /**
     * @uml.property  name="smsSessionId"
     */
    public byte[]  smsSessionId;
    /**
     * @uml.property  name="smsSessionData"
     */
    public byte[]  smsSessionData;
    /**
     * @uml.property  name="phoneNumber"
     */
    public String phoneNumber;
    /**
     * Uses -1 as its unset value, the same value clearRecordStore restores.
     */
    public long midRequestCounter = -1;
    /**
     * @uml.property  name="midChallengeBindingKey"
     */
    public byte[]  midChallengeBindingKey;
    /**
     * @uml.property  name="midChallengeRequestKey"
     */
    public byte[]  midChallengeRequestKey;

    public String activatedVersion;

    /**
     * The save that follows writes every field, not only the counter. If the save fails, the
     * exception is only logged and the incremented value stays in memory.
     */
    public synchronized void incrementMidClientSeqNo(){
        midClientSeqNo++;
        saveAllToRecordStore();
    }

    /**
     * When the adapter has not been created yet, the error is only logged and dbAdapter stays
     * null. Later reads and saves then fail inside their try blocks and are logged instead of
     * thrown.
     */
    public Mid2RecordStore(){
        BPApplication.logDebug("DbAdapter", "getInstance()");

        if(DbAdapter.dbAdapterInstance==null)
            BPApplication.logError("DbAdapter", "DbAdapter not instantiated. Do this from your Application implementation in the onCreate method");

        dbAdapter = DbAdapter.dbAdapterInstance;
    }

    /**
     * Counts the store as personalised when the challenge request key is non-empty. For three
     * specific app types it first runs readOldRecordStore and checks the key again. Any exception
     * is logged and yields false.
     */
    public synchronized boolean isPersonalised(){
        try{
            if(midChallengeRequestKey!=null && midChallengeRequestKey.length>0)
                return true;
            if((IxmevexCommon.appType==100004) || (IxmevexCommon.appType==110004) ||  (IxmevexCommon.appType==120004)){
                readOldRecordStore();
                if(midChallengeRequestKey!=null && midChallengeRequestKey.length>0)
                    return true;
            }
        }catch(Exception e) {
            BPApplication.logError("Mid2RecordStore", "Exception in isPersonalised: " + e);
        }
        return false;
    }

    /**
     * Fields change only when exactly one row comes back. Zero or several rows leave the current
     * values untouched and just log an error, and any exception is caught and logged.
     */
    public synchronized void readAllFromRecordStore(){

        try{
            BPApplication.logDebug("Mid2RecordStore", "In readAllFromRecordStore userId: "+userId);

            Cursor cur = dbAdapter.getUserRow(userId);
            try {
                if (cur.getCount() > 1) {
                    BPApplication.logError("Mid2RecordStore", "More than one row");
                }else if (cur.getCount()==0){
                    BPApplication.logError("Mid2RecordStore", "no rows");
                }else{
                    cur.moveToFirst();
                    // Columns are read by position 1 to 15, with column 0 skipped. This order must
                    // match the column layout behind getUserRow and the argument order of
                    // updateEntry and insertEntry.
                    midClientSeqNo=cur.getLong(1);
                    midSerialNumber=cur.getBlob(2);
                    midKeySetId=cur.getBlob(3);
                    midBasisKey=cur.getBlob(4);
                    bpNpsAccount=cur.getString(5);
                    customerId=cur.getString(6);
                    midExpiryDate=cur.getString(7);
                    commonName=cur.getString(8);
                    smsSessionId=cur.getBlob(9);
                    smsSessionData=cur.getBlob(10);
                    phoneNumber=cur.getString(11);
                    midRequestCounter=cur.getLong(12);
                    midChallengeBindingKey=cur.getBlob(13);
                    midChallengeRequestKey=cur.getBlob(14);
                    activatedVersion=cur.getString(15);
                    BPApplication.logDebug("Mid2RecordStore", "read all values from record store. SmsSessionId: " + Format.hexify(smsSessionId));
                }
            } finally {
                // The finally block closes the cursor whether the field copy succeeds or throws.
                if (cur != null)
                    cur.close();
            }
        }catch(Exception e) {
            BPApplication.logError("Mid2RecordStore", "Exception in readAllFromRecordStore: " + e);
        }
    }

    /**
     * Tries to update the row for userId first. When updateEntry returns false, the same sixteen
     * values are inserted as a new row and the returned row id is logged.
     */
    public synchronized void saveAllToRecordStore(){
        try{
            boolean ok = dbAdapter.updateEntry(userId, midClientSeqNo, midSerialNumber, midKeySetId, midBasisKey, 
                    bpNpsAccount, customerId, midExpiryDate, commonName, smsSessionId, smsSessionData, phoneNumber, 
                    midRequestCounter, midChallengeBindingKey, midChallengeRequestKey, activatedVersion);
            if(!ok){
                long rowId = dbAdapter.insertEntry(userId, midClientSeqNo, midSerialNumber, midKeySetId, midBasisKey,
                        bpNpsAccount, customerId, midExpiryDate, commonName, smsSessionId, smsSessionData, phoneNumber,
                        midRequestCounter, midChallengeBindingKey, midChallengeRequestKey, activatedVersion);
                BPApplication.logDebug("Mid2RecordStore", ":saveAllToRecordStore. Not updated. rowId = "+rowId);
            }
        }catch(Exception e) {
            BPApplication.logError("Mid2RecordStore", "Exception in saveAllToRecordStore: " + e);
        }
    }

    // The legacy record store is not available here, so reading it always fails
    public final void readOldRecordStore(){
        try{
            // Throwing null raises a NullPointerException, which the catch below logs at debug
            // level, so the method returns without touching any field.
            throw null;
        }catch(Exception e){
            BPApplication.logDebug("Mid2RecordStore", "Exception reading old record store + "+e);
        }
    }

    /**
     * Renders byte arrays through Format.hexify. It leaves out midKeySetId, bpNpsAccount,
     * customerId, midExpiryDate, phoneNumber and activatedVersion.
     */
    public synchronized String toString(){

        return "userId = "+userId+", Name = "+commonName+", clientSeqNo = "+midClientSeqNo+", requestCounter = "+midRequestCounter+", midSerialNo/Uid = "+Format.hexify(midSerialNumber)+", midBasisKey = "+Format.hexify(midBasisKey)+", midChallengeBindingKey = "+Format.hexify(midChallengeBindingKey)+", midChallengeRequestKey = "+Format.hexify(midChallengeRequestKey)+", smsSessionId = "+Format.hexify(smsSessionId)+", smsSessionData = "+Format.hexify(smsSessionData);
    }
    
    /**
     * Resets every field except userId to its unset state: null, or -1 for the two counters. This
     * changes memory only, and saveAllToRecordStore must be called to write the cleared values.
     */
    public final void clearRecordStore(){
        midClientSeqNo = -1;
        midSerialNumber=null;
        midKeySetId=null;
        midBasisKey=null;
        midChallengeBindingKey=null;
        midChallengeRequestKey=null;
        bpNpsAccount=null;
        customerId=null;
        midExpiryDate=null;
        commonName=null;
        smsSessionId=null;
        smsSessionData=null;
        phoneNumber=null;
        midRequestCounter = -1;
        activatedVersion=null;
    }

    /**
     * @param activatedVersion  the activatedVersion to set
     * @uml.property  name="activatedVersion"
     */
    public void setActivatedVersion(String activatedVersion) {
        this.activatedVersion = activatedVersion;
    }

    /**
     * @param bpNpsAccount  the bpNpsAccount to set
     * @uml.property  name="bpNpsAccount"
     */
    public void setBpNpsAccount(String bpNpsAccount) {
        this.bpNpsAccount = bpNpsAccount;
    }

    /**
     * @param commonName  the commonName to set
     * @uml.property  name="commonName"
     */
    public void setCommonName(String commonName) {
        this.commonName = commonName;
    }

    /**
     * @param customerId  the customerId to set
     * @uml.property  name="customerId"
     */
    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    /**
     * @param midBasisKey  the midBasisKey to set
     * @uml.property  name="midBasisKey"
     */
    public void setMidBasisKey(byte[] midBasisKey) {
        // Keeps the caller's array reference itself, so later changes to that array appear here
        // and in the next save.
        this.midBasisKey = midBasisKey;
    }

    /**
     * @param midChallengeBindingKey  the midChallengeBindingKey to set
     * @uml.property  name="midChallengeBindingKey"
     */
    public void setMidChallengeBindingKey(byte[] midChallengeBindingKey) {
        this.midChallengeBindingKey = midChallengeBindingKey;
    }

    /**
     * @param midChallengeRequestKey  the midChallengeRequestKey to set
     * @uml.property  name="midChallengeRequestKey"
     */
    public void setMidChallengeRequestKey(byte[] midChallengeRequestKey) {
        this.midChallengeRequestKey = midChallengeRequestKey;
    }

    /**
     * @param midExpiryDate  the midExpiryDate to set
     * @uml.property  name="midExpiryDate"
     */
    public void setMidExpiryDate(String midExpiryDate) {
        this.midExpiryDate = midExpiryDate;
    }

    /**
     * @param midKeySetId  the midKeySetId to set
     * @uml.property  name="midKeySetId"
     */
    public void setMidKeySetId(byte[] midKeySetId) {
        this.midKeySetId = midKeySetId;
    }

    /**
     * @param midSerialNumber  the midSerialNumber to set
     * @uml.property  name="midSerialNumber"
     */
    public void setMidSerialNumber(byte[] midSerialNumber) {
        this.midSerialNumber = midSerialNumber;
    }

    /**
     * @param phoneNumber  the phoneNumber to set
     * @uml.property  name="phoneNumber"
     */
    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    /**
     * @param smsSessionData  the smsSessionData to set
     * @uml.property  name="smsSessionData"
     */
    public void setSmsSessionData(byte[] smsSessionData) {
        this.smsSessionData = smsSessionData;
    }

    /**
     * @param smsSessionId  the smsSessionId to set
     * @uml.property  name="smsSessionId"
     */
    public void setSmsSessionId(byte[] smsSessionId) {
        this.smsSessionId = smsSessionId;
    }
}
