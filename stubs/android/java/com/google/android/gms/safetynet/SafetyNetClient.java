// Stand-in (stubs/) for com.google.android.gms.safetynet.SafetyNetClient (play-services-safetynet, not served; the attestation
// service can't be had): attest always fails with ApiException(API_NOT_CONNECTED), so the server-OTP path runs.
package com.google.android.gms.safetynet;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class SafetyNetClient {
    SafetyNetClient() {
    }

    public Task<SafetyNetApi.AttestationResponse> attest(byte[] nonce, String apiKey) {
        return Tasks.forException(new ApiException(new Status(CommonStatusCodes.API_NOT_CONNECTED, "SafetyNet attestation is not available (stand-in)")));
    }
}
