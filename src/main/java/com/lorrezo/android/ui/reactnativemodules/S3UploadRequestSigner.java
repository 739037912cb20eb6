/*
 * Signs Amazon S3 upload requests with AWS Signature Version 4, but gets the signature value from
 * a backend instead of computing it here. sign builds the canonical string to sign locally and
 * sends it with the user's bearer token to a company-scoped endpoint. It then writes the returned
 * value into the Authorization header. The three static fields are shared by every instance and
 * must be assigned before sign runs, because it reads them without checks. The SigV4 signing key
 * is still derived locally and handed, with the remote signature, to the payload-processing step.
 */
package com.lorrezo.android.ui.reactnativemodules;

import com.amazonaws.AmazonClientException;
import com.amazonaws.Request;
import com.amazonaws.auth.AWS4Signer;
import com.amazonaws.auth.AWSCredentials;
import com.amazonaws.auth.AWSSessionCredentials;
import com.amazonaws.auth.AnonymousAWSCredentials;
import com.amazonaws.auth.SigningAlgorithm;
import com.amazonaws.util.BinaryUtils;
import com.amazonaws.util.StringUtils;

import java.io.IOException;

import app.api.SettingsStore;

import okhttp3.OkHttpClient;

public class S3UploadRequestSigner extends AWS4Signer{
    private OkHttpClient httpClient = new OkHttpClient();
    public  static SettingsStore preferencesManager;
    public static String baseUrl;
    public static Integer companyId;
    public S3UploadRequestSigner() {
        this(true);
    }

    /**
     * doubleUrlEncode is passed to AWS4Signer, which applies it when encoding the canonical URI
     * path; the no-argument constructor turns it on.
     */
    public S3UploadRequestSigner(boolean doubleUrlEncode) {
        super(doubleUrlEncode);
    }

    @Override
    public void sign(Request<?> request, AWSCredentials awsCredentials) {
        // Anonymous credentials leave the request unsigned, with no headers added.
        if (awsCredentials instanceof AnonymousAWSCredentials) {
            return;
        }
        AWSCredentials credentials = this.sanitizeCredentials(awsCredentials);
        // The session token header is added before the signed-header list is read, so it is
        // covered by the signature.
        if (credentials instanceof AWSSessionCredentials) {
            this.addSessionCredentials(request, (AWSSessionCredentials)credentials);
        }
        this.addHostHeader(request);
        long dateMillis = this.getDateFromRequest(request);
        String amzDate = this.getTimeStamp(dateMillis);
        request.addHeader("X-Amz-Date", amzDate);
        String contentHash = this.calculateContentHash(request);
        request.addHeader("x-amz-content-sha256", contentHash);
        String dateStamp = this.getDateStamp(dateMillis);
        String scope = this.getScope(request, dateStamp);
        String credential = credentials.getAWSAccessKeyId() + "/" + scope;
        // The four lines are joined with %0A, an encoded newline, because the string travels
        // inside a query parameter. The trailing &datetime= becomes a second parameter carrying
        // the same timestamp.
        String stringToSign = "AWS4-HMAC-SHA256%0A" + amzDate + "%0A" + scope + "%0A" + BinaryUtils.toHex(this.hash(this.getCanonicalRequest(request, contentHash)))+"&datetime="+amzDate;
        String accessToken = preferencesManager.getAccessToken();
        String signature = null;
        // The signature itself is computed by the backend
        okhttp3.Request signatureRequest = new okhttp3.Request.Builder().addHeader("Authorization", "Bearer " + accessToken).url(baseUrl + "/ws/company/" + companyId + "/s3/upload/signature?to_sign="+stringToSign).build();
        try{
            // execute is synchronous, so sign blocks its calling thread until the backend answers.
            okhttp3.Response response = httpClient.newCall(signatureRequest).execute();
            if (!response.isSuccessful()) {
                response.close();
                // A non-2xx status aborts signing with AmazonClientException, and so does an
                // IOException below.
                throw new AmazonClientException("Signature request failed with status " + response.code());
            }
            // The body is used verbatim as the signature and must be hex text, because
            // BinaryUtils.fromHex parses it again at the end.
            signature = response.body().string();
        }catch (IOException e){
            e.printStackTrace();
            throw new AmazonClientException("Signature request failed", e);
        }
        String credentialPart = "Credential=" + credential;
        String signedHeadersPart = "SignedHeaders=" + this.getSignedHeadersString(request);
        String signaturePart = "Signature=" + signature;
        request.addHeader("Authorization", "AWS4-HMAC-SHA256 " + credentialPart + ", " + signedHeadersPart + ", " + signaturePart);
        // SigV4 key derivation: start from AWS4 plus the secret key, then chain HMAC-SHA256 over
        // the date stamp, region, service and the literal aws4_request.
        byte[] signingKey = ("AWS4" + credentials.getAWSSecretKey()).getBytes(StringUtils.UTF8);
        SigningAlgorithm algorithm = SigningAlgorithm.HmacSHA256;
        signingKey = this.sign(dateStamp, signingKey, algorithm);
        signingKey = this.sign(regionName, signingKey, algorithm);
        signingKey = this.sign(serviceName, signingKey, algorithm);
        signingKey = this.sign("aws4_request", signingKey, algorithm);
        // Hands the timestamp, scope, derived key and decoded remote signature to the AWS4Signer
        // payload-processing hook.
        this.processRequestPayload(request, new AWS4Signer.HeaderSigningResult(amzDate, scope, signingKey, BinaryUtils.fromHex(signature)));
    }
}
