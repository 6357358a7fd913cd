/*
 * Sends DataService requests through RxUtils to the backend started before each test, and checks
 * what arrives. Replies come asynchronously, so each test polls with Backend.waitFor until its
 * condition holds. One test reads the parsed weather data. The other checks that a 401 business
 * error and an unreachable gateway both end in onFailure.
 */
package com.seltalia.app.rpc;

import static org.junit.Assert.assertEquals;

import com.seltalia.app.Backend;
import com.seltalia.app.base.observer.BaseObserver;
import com.seltalia.app.model.request.WeatherRequest;
import com.seltalia.app.model.response.QueryIndexDownInfoResponseData;
import com.seltalia.app.model.response.WeatherResponseData;
import com.seltalia.app.util.RxUtils;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Requests go through the framework's RPC client to the gateway; replies and errors reach the observer. */
@RunWith(RobolectricTestRunner.class)
public class DataServiceTest {

    /**
     * Filled by the observers from record(): "success" on success, otherwise the code and message
     * separated by a space.
     */
    private final List<String> results = new ArrayList<>();

    @Before
    public void setUp() {
        Backend.start();
    }

    /**
     * Uses the constructor without a view, so only the two callbacks run.
     */
    private <T> BaseObserver<T> record() {
        return new BaseObserver<T>() {
            @Override
            public void onSuccess(T data) {
                results.add("success");
            }

            @Override
            public void onFailure(String code, String message) {
                results.add(code + " " + message);
            }
        };
    }

    @Test
    public void replyIsParsedIntoTheResponseType() {
        WeatherRequest request = new WeatherRequest();
        request.portCode = "102";
        List<WeatherResponseData> weather = new ArrayList<>();
        // The subscriber is a plain lambda rather than a BaseObserver, so it receives the whole
        // response and reads its data field itself.
        DataService.getInstance().fetchWeather(request).compose(RxUtils.ioToMainObservable())
                .subscribe(response -> weather.add(response.data));
        Backend.waitFor("weather", () -> !weather.isEmpty());
        assertEquals("多云", weather.get(0).weather);
    }

    @Test
    public void businessErrorAndUnreachableGatewayGoToFailure() {
        DataService.getInstance().fetchIndexDownInfo().compose(RxUtils.ioToMainObservable())
                .subscribe(this.<QueryIndexDownInfoResponseData>record());
        // This test never logs in; the backend answers with code 401 and its message.
        Backend.waitFor("the 401 reply", () -> results.size() == 1);
        assertEquals("401 登录已失效，请重新登录", results.get(0));

        String gateway = System.getProperty("mobilegw.url");
        // The RPC client reads this property for the next call; port 1 on the loopback address
        // makes the connection fail.
        System.setProperty("mobilegw.url", "http://127.0.0.1:1/mgw.htm");
        try {
            DataService.getInstance().fetchIndexDownInfo().compose(RxUtils.ioToMainObservable())
                    .subscribe(this.<QueryIndexDownInfoResponseData>record());
            Backend.waitFor("the network error", () -> results.size() == 2);
        } finally {
            // Restoring the gateway requires the saved value to be non-null, because
            // System.setProperty rejects a null value.
            System.setProperty("mobilegw.url", gateway);
        }
        // Only the code is checked: the text before the first space, whose first character must be
        // "2".
        assertEquals("2", results.get(1).split(" ")[0]);
    }
}
