/*
 * Feeds literal device answers to ParserManager.parse, each with a target model class and a
 * ContentType, and checks the fields of the model it returns. Plain text answers come in two line
 * forms, dotted indexed keys and colon pairs; the others are JSON and an XML attribute tree. One
 * test checks instead that a refused answer raises TParserException. Another checks
 * TimeUtils.getDstDate against a POSIX-style time zone rule.
 */
package com.belnelia.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import app.proxy.TimeUtils;
import com.belnelia.parser.attr.model.AllAttributes;
import com.belnelia.parser.cgi.model.CgiDeviceCamera;
import com.belnelia.parser.error.TParserException;
import com.belnelia.parser.garbevan.model.quick.GarbevanProfilePolicy;
import com.belnelia.parser.garbevan.model.security.GarbevanSecurityUserGroups;
import com.belnelia.parser.garbevan.model.system.GarbevanSystemDeviceInfo;
import java.util.Calendar;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The device answer forms, each read into its model the way RequestChain hands them on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ParserTest {
    /**
     * getInstance returns one parser, shared by every test here.
     */
    private final ParserManager parser = ParserManager.getInstance();

    @Test
    public void keyValueLinesFillIndexedLists() throws Exception {
        // Lines sharing an Index.N prefix are expected in one list entry at position N. The
        // LiveChannel value 0,1,2 becomes a list of three, and True and False become booleans.
        GarbevanSecurityUserGroups groups = (GarbevanSecurityUserGroups) parser.parse(
                "Index.0.UserGroupID=Operators\nIndex.0.PTZAccess=True\nIndex.0.LiveChannel=0,1,2\n"
                        + "Index.1.UserGroupID=Viewers\nIndex.1.PTZAccess=False\nIndex.1.LiveChannel=3\n",
                GarbevanSecurityUserGroups.class, ContentType.PLAIN);
        assertEquals(2, groups.UserGroups.size());
        assertEquals("Operators", groups.UserGroups.get(0).UserGroupID);
        assertTrue(groups.UserGroups.get(0).PTZAccess);
        assertEquals(3, groups.UserGroups.get(0).LiveChannel.size());
        assertFalse(groups.UserGroups.get(1).PTZAccess);
    }

    @Test
    public void recorderColonLinesFillChannels() throws Exception {
        // chN_ keys are expected at index N-1 of channels, so ch1_name is channels[0]. ch2 has no
        // audio line, and none is checked for it.
        CgiDeviceCamera camera = (CgiDeviceCamera) parser.parse(
                "channel_count:2\naudio_count:1\nch1_name:Gate\nch1_audio:1\nch2_name:Yard\n",
                CgiDeviceCamera.class, ContentType.PLAIN);
        assertEquals(2, camera.channel_count);
        assertEquals("Gate", camera.channels.get(0).name);
        assertEquals(1, camera.channels.get(0).audio);
        assertEquals("Yard", camera.channels.get(1).name);
    }

    @Test
    public void jsonFillsDeviceInfo() throws Exception {
        // The JSON keys match the model's field names exactly as written, including the
        // capitalised Model.
        GarbevanSystemDeviceInfo info = (GarbevanSystemDeviceInfo) parser.parse(
                "{\"Model\":\"CAM-1000\",\"DeviceType\":\"NWC\",\"ConnectedMACAddress\":\"00:11:22:33:44:55\"}",
                GarbevanSystemDeviceInfo.class, ContentType.JSON);
        assertEquals("CAM-1000", info.Model);
        assertEquals("00:11:22:33:44:55", info.ConnectedMACAddress);
    }

    @Test
    public void profilePolicyKeepsDefaultsForMissingKeys() throws Exception {
        // The profile JSON has no ViewModeType key, so the OverView read back is the model's own
        // default, left in place.
        GarbevanProfilePolicy policy = (GarbevanProfilePolicy) parser.parse("{\"Policy\":[{\"Channel\":0,"
                + "\"Profiles\":[{\"Profile\":2,\"Name\":\"H.264\",\"EncodingType\":\"H264\"}]}]}",
                GarbevanProfilePolicy.class, ContentType.JSON);
        GarbevanProfilePolicy.Profile profile = policy.getPolicys().get(0).getProfiles().get(0);
        assertEquals("H.264", profile.getName());
        assertEquals("OverView", profile.getViewModeType());
    }

    @Test
    public void attributeTreeFillsChannelCapabilities() throws Exception {
        // Groups, categories and attributes are matched by their name attributes. A channel
        // element inside a category goes into the channel list at its number, and type bool with
        // value True gives true.
        AllAttributes attributes = (AllAttributes) parser.parse("<capabilities><attributes>"
                + "<group name=\"System\"><category name=\"Limit\"><attribute name=\"MaxChannel\" type=\"int\" value=\"4\"/></category></group>"
                + "<group name=\"Image\"><category name=\"Support\"><channel number=\"0\">"
                + "<attribute name=\"FisheyeLens\" type=\"bool\" value=\"True\"/></channel></category></group>"
                + "</attributes></capabilities>", AllAttributes.class, ContentType.XML);
        assertEquals(4, attributes.system.Limit.MaxChannel);
        assertTrue(attributes.image.Support.channel.get(0).FisheyeLens);
    }

    @Test
    public void dstRuleWithoutHoursStartsAtTwoAndEndsAnHourLater() {
        Calendar start = Calendar.getInstance();
        // clear() zeroes every field, milliseconds included, so the expected Date can differ from
        // the result only through the computed moment.
        start.clear();
        start.set(2024, Calendar.MARCH, 10, 2, 0, 0);
        assertEquals(start.getTime(), TimeUtils.getDstDate("2024-05-01", "EST5EDT,M3.2.0,M11.1.0", true));
        Calendar end = Calendar.getInstance();
        end.clear();
        end.set(2024, Calendar.NOVEMBER, 3, 3, 0, 0);
        assertEquals(end.getTime(), TimeUtils.getDstDate("2024-05-01", "EST5EDT,M3.2.0,M11.1.0", false));
    }

    @Test
    public void refusedRequestIsAnError() {
        try {
            // An answer starting with NG must throw. fail() makes the test fail if parse returns
            // instead.
            parser.parse("NG\nError Code: 600\n", GarbevanSystemDeviceInfo.class, ContentType.PLAIN);
            fail();
        } catch (TParserException e) {
            assertTrue(e.getMessage().contains("NG"));
        }
    }
}
