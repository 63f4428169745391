// Stand-in (stubs/) for com.google.android.gms.safetynet.SafetyNetApi (play-services-safetynet, not served): the attestation answer
// type (the stand-in's attestation always fails, so none is made).
package com.google.android.gms.safetynet;

public interface SafetyNetApi {
    class AttestationResponse {
        private AttestationResponse() {
        }
    }
}
