package cz.galrirex.ekstraklasa.inapp.utils;

/** Outcome of a billing call: Google Play's response code, 0 meaning OK. */
public class IabResult {
    private final int response;

    public IabResult(int response) { this.response = response; }

    public boolean isSuccess() { return response == 0; }

    public boolean isFailure() { return response != 0; }
}
