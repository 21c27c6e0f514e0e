/*
 * Checks that Parser turns a VAST XML string into the model tree. The fixture covers an InLine ad
 * with linear and companion creatives, icons, creative extensions and document extensions,
 * followed by a Wrapper ad. The single INLINE fixture is parsed once and walked field by field, so
 * its markup and each asserted value must change together. A second test fixes the error messages
 * for empty, non-VAST and malformed input.
 */
package jp.obnotia.sscore.vast.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;

import jp.obnotia.sscore.type.Result;
import jp.obnotia.sscore.vast.VastParserException;
import jp.obnotia.sscore.vast.model.APCExtension;
import jp.obnotia.sscore.vast.model.Ad;
import jp.obnotia.sscore.vast.model.AdVerifications;
import jp.obnotia.sscore.vast.model.Creative;
import jp.obnotia.sscore.vast.model.Icon;
import jp.obnotia.sscore.vast.model.InLine;
import jp.obnotia.sscore.vast.model.Linear;
import jp.obnotia.sscore.vast.model.MediaFile;
import jp.obnotia.sscore.vast.model.Vast;
import jp.obnotia.sscore.vast.model.VastCompanion;
import jp.obnotia.sscore.vast.model.VerificationExtension;
import jp.obnotia.sscore.vast.model.Wrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ParserTest {

    /**
     * The text block's common indentation is stripped. The fixture mixes CDATA, padded text,
     * attributes with and without values, and a Tracking element with no event, so that each
     * handling rule is exercised.
     */
    static final String INLINE = """
            <?xml version="1.0" encoding="UTF-8"?>
            <VAST version="4.1">
              <Ad id="a1" sequence="2">
                <InLine>
                  <AdSystem version="1.0">SSP</AdSystem>
                  <AdTitle> Title </AdTitle>
                  <Impression id="imp"><![CDATA[https://t.example/imp]]></Impression>
                  <Error>https://t.example/err</Error>
                  <Creatives>
                    <Creative id="c1" sequence="1">
                      <Linear skipoffset="00:00:05">
                        <Duration>00:00:15</Duration>
                        <TrackingEvents>
                          <Tracking event="start">https://t.example/start</Tracking>
                          <Tracking event="complete">https://t.example/complete</Tracking>
                          <Tracking>https://t.example/no-event</Tracking>
                        </TrackingEvents>
                        <VideoClicks>
                          <ClickThrough>https://lp.example/</ClickThrough>
                          <ClickTracking>https://t.example/click</ClickTracking>
                        </VideoClicks>
                        <MediaFiles>
                          <MediaFile delivery="progressive" type="video/mp4" width="640" height="360" scalable="TRUE">
                            https://cdn.example/v.mp4
                          </MediaFile>
                        </MediaFiles>
                        <Icons>
                          <Icon program="AdChoices" width="20" height="20" xPosition="right" yPosition="top">
                            <StaticResource creativeType="image/png">https://cdn.example/i.png</StaticResource>
                            <IconClicks>
                              <IconClickThrough>https://info.example/</IconClickThrough>
                              <IconClickTracking>https://t.example/icon</IconClickTracking>
                            </IconClicks>
                          </Icon>
                        </Icons>
                      </Linear>
                      <CreativeExtensions>
                        <CreativeExtension type="cta">
                          <CTAButtonText>Install</CTAButtonText>
                        </CreativeExtension>
                      </CreativeExtensions>
                    </Creative>
                    <Creative>
                      <CompanionAds>
                        <Companion width="300" height="250" adSlotID="s1">
                          <StaticResource creativeType="image/jpeg">https://cdn.example/c.jpg</StaticResource>
                          <CompanionClickThrough>https://lp.example/c</CompanionClickThrough>
                          <CompanionClickTracking>https://t.example/cc</CompanionClickTracking>
                        </Companion>
                      </CompanionAds>
                    </Creative>
                  </Creatives>
                  <Extensions>
                    <Extension type="apc" service="svc" adnw="nw">
                      <EndCards>
                        <EndCard url="https://cdn.example/e.png" width="320" height="480"/>
                      </EndCards>
                      <LpUrl>https://lp.example/end</LpUrl>
                    </Extension>
                    <Extension type="AdVerifications">
                      <AdVerifications>
                        <Verification vendor="v.example">
                          <JavaScriptResource apiFramework="omid" browserOptional="true">https://v.example/v.js</JavaScriptResource>
                          <VerificationParameters>p=1</VerificationParameters>
                          <TrackingEvents>
                            <Tracking event="verificationNotExecuted">https://v.example/ne</Tracking>
                          </TrackingEvents>
                        </Verification>
                      </AdVerifications>
                    </Extension>
                    <Extension type="other"><Anything/></Extension>
                  </Extensions>
                </InLine>
              </Ad>
              <Ad id="w1">
                <Wrapper>
                  <AdSystem>Outer</AdSystem>
                  <VASTAdTagURI>https://ads.example/next</VASTAdTagURI>
                  <Impression>https://t.example/wimp</Impression>
                </Wrapper>
              </Ad>
            </VAST>
            """;

    @Test
    public void parsesInLineAndWrapperAdsIntoTheModel() throws Exception {
        // The String form of parse returns its Result directly, with no callback.
        final Result<Vast, VastParserException> result = Parser.Companion.parse(INLINE);
        assertTrue(result.isSuccess());
        final Vast vast = result.data.forced();
        assertEquals("4.1", vast.getVersion());
        // Both Ad elements are kept in document order: the inline ad first, then the wrapper.
        assertEquals(2, vast.getAds().size());

        final Ad ad = vast.getAds().get(0);
        assertEquals("a1", ad.getAdId());
        // The sequence attribute is parsed to an Integer.
        assertEquals(Integer.valueOf(2), ad.getSequence());
        final InLine inLine = ad.getInline();
        assertEquals("SSP", inLine.getAdSystem().getValue());
        assertEquals("1.0", inLine.getAdSystem().getVersion());
        // The spaces around the title text are trimmed.
        assertEquals("Title", inLine.getAdTitle());
        // The CDATA wrapper is removed, leaving only the URL; the id attribute is kept alongside
        // it.
        assertEquals("https://t.example/imp", inLine.getImpressions().get(0).getUrl());
        assertEquals("imp", inLine.getImpressions().get(0).getId());
        assertEquals("https://t.example/err", inLine.getErrors().get(0).getUrl());

        final Creative creative = inLine.getCreatives().get(0);
        assertEquals("c1", creative.getCreativeId());
        final Linear linear = creative.getLinear();
        assertEquals("00:00:15", linear.getDuration());
        // Both duration and skip offset stay as the raw time text rather than being converted to
        // seconds.
        assertEquals("00:00:05", linear.getSkipoffset());
        // The Tracking without an event is dropped.
        assertEquals(2, linear.getTrackingEvents().size());
        // Tracking events keep document order: start first, complete second.
        assertEquals("complete", linear.getTrackingEvents().get(1).getEvent());
        assertEquals("https://lp.example/", linear.getVideoClicks().getClickThrough());
        // Click tracking is a list, while the click-through is a single string.
        assertEquals(List.of("https://t.example/click"), linear.getVideoClicks().getClickTracking());
        final MediaFile mediaFile = linear.getMediaFiles().get(0);
        assertEquals("progressive", mediaFile.getDelivery());
        assertEquals("video/mp4", mediaFile.getType());
        // The newline and indentation around the media URL in the fixture are trimmed away.
        assertEquals("https://cdn.example/v.mp4", mediaFile.getUrl());
        // MediaFile width stays a string, unlike Icon width and EndCard height, which are parsed
        // to Integer.
        assertEquals("640", mediaFile.getWidth());
        // The upper-case "TRUE" still becomes Boolean.TRUE.
        assertEquals(Boolean.TRUE, mediaFile.getScalable());
        // Icons are wrapped in their own container object, so the list is reached through a second
        // getIcons.
        final Icon icon = linear.getIcons().getIcons().get(0);
        assertEquals(Integer.valueOf(20), icon.getWidth());
        assertEquals("https://cdn.example/i.png", icon.getStaticResource().getUrl());
        assertEquals("https://info.example/", icon.getIconClicks().getClickThrough());
        // A linear with icons goes through Java serialization and comes back equal.
        final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(linear);
        }
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()))) {
            assertEquals(linear, in.readObject());
        }
        // A creative extension of type "cta" exposes its button text.
        assertEquals("Install", creative.getCreativeExtensions().getCreativeExtensions().get(0).getCtaButtonText());

        // The second Creative has no id and holds only companion ads.
        final VastCompanion companion = inLine.getCreatives().get(1).getCompanionAds().getCompanions().get(0);
        // Companion width stays a string, as MediaFile width does.
        assertEquals("300", companion.getWidth());
        assertEquals("s1", companion.getAdSlotId());
        assertEquals("image/jpeg", companion.getStaticResource().getCreativeType());
        // Companion click tracking is a list, even with a single entry.
        assertEquals(List.of("https://t.example/cc"), companion.getCompanionClickTracking());

        // Document extensions keep their order. Their type attribute chooses the model class:
        // "apc" gives APCExtension and "AdVerifications" gives AdVerifications.
        final APCExtension apc = (APCExtension) inLine.getExtensions().getExtensions().get(0);
        assertEquals("svc", apc.getService());
        assertEquals("https://lp.example/end", apc.getLpUrl());
        assertEquals("https://cdn.example/e.png", apc.getEndCards().get(0).getUrl());
        // EndCard height is parsed to an Integer.
        assertEquals(Integer.valueOf(480), apc.getEndCards().get(0).getHeight());
        final VerificationExtension verification =
                ((AdVerifications) inLine.getExtensions().getExtensions().get(1)).getVerifications().get(0);
        assertEquals("v.example", verification.getVendor());
        assertEquals("https://v.example/v.js", verification.getJavaScriptResource().getUrl());
        // The browserOptional attribute becomes a boolean.
        assertTrue(verification.getJavaScriptResource().getBrowserOptional());
        assertEquals("p=1", verification.getVerificationParameters());
        // The verification's tracking event names are read the same way as linear tracking events.
        assertEquals("verificationNotExecuted", verification.getTrackings().get(0).getEvent());
        // An extension of an unrecognised type still keeps its type value.
        assertEquals("other", inLine.getExtensions().getExtensions().get(2).getType());

        final Wrapper wrapper = vast.getAds().get(1).getWrapper();
        // An Ad holds either an InLine or a Wrapper; for the wrapper ad, getInline is null.
        assertNull(vast.getAds().get(1).getInline());
        assertEquals("https://ads.example/next", wrapper.getVastAdTagURI());
        assertEquals("https://t.example/wimp", wrapper.getImpressions().get(0).getUrl());
    }

    @Test
    public void emptyOrNonVastDocumentsGiveNoVastFound() {
        // The expected text is taken from a freshly built noVastFound exception rather than
        // written as a literal.
        final String noVast = VastParserException.noVastFound().getMessage();
        // Empty input, whitespace-only input and well-formed XML with no VAST root all count as
        // "no VAST found" rather than as parse failures.
        for (String xml : new String[]{"", "   ", "<?xml version=\"1.0\"?><html><body/></html>"}) {
            final Result<Vast, VastParserException> result = Parser.Companion.parse(xml);
            // The input is passed as the assertion message, so a failure names which case broke.
            assertFalse(xml, result.isSuccess());
            assertEquals(xml, noVast, result.error.forced().getMessage());
        }
        // Malformed XML, here an Ad that is never closed, gives a different error whose message
        // starts with "Failed to parse VAST".
        final Result<Vast, VastParserException> broken = Parser.Companion.parse("<VAST version=\"3.0\"><Ad></VAST>");
        assertFalse(broken.isSuccess());
        assertTrue(broken.error.forced().getMessage().startsWith("Failed to parse VAST"));
    }
}
