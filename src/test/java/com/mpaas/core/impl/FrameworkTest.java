/*
 * Runs the bundled framework pieces under Robolectric against the stub backend that
 * Backend.start() brings up. One test checks that the framework start registers its services and
 * that a location report reaches the server's check-ins. The others call the geocode converter,
 * the privacy permission gate and the push task scheduler directly. The privacy test changes
 * static flags and a singleton and restores them in a finally block, so later tests in the same
 * JVM start with the flag off.
 */
package com.mpaas.core.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.alipay.mobile.common.logging.api.utils.PrivacyUtil;
import com.alipay.mobile.framework.service.ShareService;
import com.alipay.mobile.framework.service.impl.ShareServiceImpl;
import com.alipay.mobilegeocoding.rpc.geo.resp.ReGeocodePB;
import com.alipay.mobilegeocoding.rpc.geo.resp.ReGeocodeResponsePB;
import com.alipay.mobilelbs.biz.mpaas.MPLocationReport;
import com.alipay.mobilelbs.biz.mpaas.MPPBConverter;
import com.alipay.pushsdk.push.TaskScheduler;
import com.mpaas.framework.adapter.api.MPFramework;
import com.mpaas.privacypermission.PermissionGate;
import com.seltalia.app.Backend;
import com.seltalia.server.State;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** The bundled framework files, as the framework start and its services reach them. */
@RunWith(RobolectricTestRunner.class)
public class FrameworkTest {

    /**
     * This holds the stub server's state, where received location reports land in checkIns.
     */
    private State state;

    @Before
    public void setUp() {
        // Backend.start() creates the server only once per JVM and otherwise just repoints the
        // gateway URLs, so this state may already hold entries from earlier tests.
        state = Backend.start().state();
    }

    @Test
    public void startRegistersTheServicesAndALocationReportReachesTheGateway() throws Exception {
        assertTrue(MPInit.getInstance().hasInit());
        assertTrue(MPFramework.getExternalService(ShareService.class.getName()) instanceof ShareServiceImpl);

        // The count is taken before reporting, so the assertions below hold whatever earlier tests
        // left in checkIns.
        int from = state.checkIns.size();
        MPLocationReport report = new MPLocationReport();
        assertTrue(report.report(20.02, 110.35, "reportDeviceLocation"));
        assertEquals(from + 1, state.checkIns.size());
        assertEquals(110.35, state.checkIns.get(from).getDouble("longitude"), 0);
        assertEquals("reportDeviceLocation", state.checkIns.get(from).getString("token"));
        // A first coordinate of 200 is refused, and report returns false.
        assertFalse(report.report(200, 110.35, "reportDeviceLocation"));
    }

    @Test
    public void geocodeFieldsArePairedByPositionAndAMissingRegeocodeStaysMissing() {
        ReGeocodeResponsePB response = new ReGeocodeResponsePB();
        response.info = "海南省海口市美兰区";
        response.message = "ok";
        response.regeocode = new ReGeocodePB();
        response.regeocode.formattedAddress = "海口市美兰区新海港";
        response.regeocode.province = "海南省";
        response.regeocode.district = "美兰区";
        // The converter pairs fields by position, not by name: info goes to formatAddress, message
        // to info, formattedAddress to country, province to countryCode and district to province.
        com.alipay.mobilelbs.rpc.geo.resp.ReGeocodeResponsePB converted = MPPBConverter.convertReGeocodeResponsePB(response);
        assertEquals("海南省海口市美兰区", converted.formatAddress);
        assertEquals("ok", converted.info);
        assertEquals("海口市美兰区新海港", converted.regeocode.country);
        assertEquals("海南省", converted.regeocode.countryCode);
        assertEquals("美兰区", converted.regeocode.province);
        // pois comes back non-null even though the test sets no POIs.
        assertNotNull(converted.pois);

        response.regeocode = null;
        // A null regeocode converts to a null regeocode, not to an empty object.
        assertNull(MPPBConverter.convertReGeocodeResponsePB(response).regeocode);
    }

    @Test
    public void privacyGateWaitsForTheUsersAgreementOnlyWhenItIsOn() {
        Application app = RuntimeEnvironment.getApplication();
        try {
            // NEW_PRIVACY on with agreement false is the state in which the gate holds callers
            // back until the user agrees.
            PrivacyUtil.NEW_PRIVACY = true;
            PrivacyUtil.setAgreed(app, false);
            PermissionGate.createInstance(app);
            PermissionGate gate = PermissionGate.getInstance();
            assertTrue(gate.shouldWaitForUserConfirm(app, PermissionGate.Caller.WAIT_FOR_USER_CONFIRM));
            PrivacyUtil.setAgreed(app, true);
            assertFalse(gate.shouldWaitForUserConfirm(app, PermissionGate.Caller.WAIT_FOR_USER_CONFIRM));
        } finally {
            PrivacyUtil.NEW_PRIVACY = false;
            PrivacyUtil.setAgreed(app, false);
            // Clearing the singleton lets the createInstance call below show what happens with the
            // flag off.
            ReflectionHelpers.setStaticField(PermissionGate.class, "sInstance", null);
        }
        PermissionGate.createInstance(app);
        // With NEW_PRIVACY off, createInstance makes no gate, so getInstance stays null.
        assertNull(PermissionGate.getInstance());
    }

    @Test
    public void pushTasksRunInOrderAndAFailingOneDoesNotStopTheRest() throws Exception {
        TaskScheduler scheduler = new TaskScheduler();
        List<Integer> ran = Collections.synchronizedList(new ArrayList<>());
        CountDownLatch done = new CountDownLatch(1);
        // Tasks run in the order they are added; the second one throws, and ran shows that the
        // third still runs afterwards.
        scheduler.addTask(() -> ran.add(1));
        scheduler.addTask(() -> {
            throw new IllegalStateException("task failed");
        });
        scheduler.addTask(() -> ran.add(3));
        // This task is queued last, so the latch opens only once the tasks before it have run; the
        // 5 s await fails the test if that never happens.
        scheduler.addTask(done::countDown);
        assertTrue(done.await(5, TimeUnit.SECONDS));
        scheduler.shutDown();
        assertEquals(List.of(1, 3), ran);
    }
}
