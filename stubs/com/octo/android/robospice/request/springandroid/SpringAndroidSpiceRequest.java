// Stand-in for RoboSpice's Spring Android module (robospice-spring-android, not served):
// a SpiceRequest run with the RestTemplate its service hands it.
package com.octo.android.robospice.request.springandroid;

import com.octo.android.robospice.request.SpiceRequest;
import org.springframework.web.client.RestTemplate;

public abstract class SpringAndroidSpiceRequest<T> extends SpiceRequest<T> {
    private RestTemplate restTemplate;

    public SpringAndroidSpiceRequest(Class<T> clazz) {
        super(clazz);
    }

    public RestTemplate getRestTemplate() {
        return restTemplate;
    }

    public void setRestTemplate(RestTemplate restTemplate) {
        this.restTemplate = restTemplate;
    }
}
