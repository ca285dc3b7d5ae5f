/*
 * Checks AnalyticsUtility's Firebase events, Google Analytics tracker hits and Facebook logging,
 * using a QuizActivity built by Robolectric as the screen. firebaseEvents mocks
 * FirebaseAnalytics.getInstance statically for the length of a block and returns each logEvent
 * name and bundle in call order. Tests put the server URL and ids into the shared settings before
 * the calls that read them. Branding flags in ColorDetailsBase are cleared after each test.
 */
package com.ms.engage.utils

import android.content.Intent
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.ms.engage.EngageApp
import com.ms.engage.Samples
import com.ms.engage.communication.PushService
import com.ms.engage.ui.QuizActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.mockito.ArgumentCaptor
import org.mockito.ArgumentMatchers.any
import org.mockito.ArgumentMatchers.anyString
import org.mockito.ArgumentMatchers.eq
import org.mockito.Mockito
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class AnalyticsUtilityTest {
    private val app = RuntimeEnvironment.getApplication() as EngageApp
    private val settings = SettingPreferencesUtility.get(app)
    private val screen = Robolectric.buildActivity(
        QuizActivity::class.java, Intent(app, QuizActivity::class.java).putExtra("quiz", Samples.quiz())
    ).setup().get()

    @After
    fun clear() = ColorDetailsBase.clearAll()

    /** The events and parameters that Firebase was given while block ran. */
    private fun firebaseEvents(block: () -> Unit): List<Pair<String, Bundle>> =
        Mockito.mockStatic(FirebaseAnalytics::class.java).use { statics ->
            val analytics = Mockito.mock(FirebaseAnalytics::class.java)
            // Every context gets the same mock, so each logEvent call made during the block
            // reaches it.
            statics.`when`<FirebaseAnalytics> { FirebaseAnalytics.getInstance(any()) }.thenReturn(analytics)
            block()
            val names = ArgumentCaptor.forClass(String::class.java)
            val params = ArgumentCaptor.forClass(Bundle::class.java)
            // atLeast(0) lets verify pass with no calls at all; the captors then hold empty lists
            // and the result is empty.
            Mockito.verify(analytics, Mockito.atLeast(0)).logEvent(names.capture(), params.capture())
            names.allValues.zip(params.allValues)
        }

    @Test
    fun firebaseEventsCarryTheAppScreenDomainAndACutDescription() {
        // With this server URL and felix_id, the expected Domaininfo below is "acme:77": the
        // host's first label, a colon, then the id.
        settings.edit().putString("server_url", "https://acme.mangoapps.com/api").putString("felix_id", "77").commit()
        val events = firebaseEvents {
            AnalyticsUtility.logFireBaseEvent(AnalyticsUtility.FIREBASE_EVENT_GET_WIKI_REQUEST, "Wikis", "x".repeat(150), screen)
        }
        val (name, params) = events.single()
        assertEquals("get_wiki_request_engage", name)
        // ScreenName is expected to join the given name and the activity's toString with "::".
        assertEquals("Wikis::$screen", params.getString("ScreenName"))
        assertEquals("acme:77", params.getString("Domaininfo"))
        // A 150-character description is expected to come out cut to 99 characters.
        assertEquals(99, params.getString("FailDescription")!!.length)
    }

    @Test
    fun noFirebaseEventWhenTheBrandedBoolIsOffOrThereIsNoContext() {
        settings.edit().putString("server_url", "https://example.org").commit()
        ColorDetailsBase.booleanMap["enableFireBaseLogEvent"] = false
        val events = firebaseEvents {
            // The first call is blocked by the branded flag and the second by its null context, so
            // neither should log an event.
            AnalyticsUtility.logFireBaseEvent("share_update_", "Feed", null, screen)
            AnalyticsUtility.logFireBaseEvent("share_update_", "Feed", null, null)
        }
        assertTrue(events.isEmpty())
    }

    @Test
    fun trackerHitsGoOutWhilePushServiceRunsAndThePreferenceAllows() {
        // hits is the tracker's live list, so sends made later in this test show up in it.
        val hits = app.getTracker(EngageApp.TrackerName.APP_TRACKER, "").hits
        AnalyticsUtility.sendScreenName("Wikis")
        // No hit is expected before PushService is created.
        assertTrue(hits.isEmpty())

        val service = Robolectric.buildService(PushService::class.java).create()
        AnalyticsUtility.sendEventOnScreen("Feed", "video", "play", "fa1")
        AnalyticsUtility.sendScreenName("Wikis")
        // The event hit is expected to carry the screen name "Feed" as &cd, next to its category,
        // action and label.
        assertEquals(mapOf("&t" to "event", "&ec" to "video", "&ea" to "play", "&el" to "fa1", "&cd" to "Feed"), hits[0])
        assertEquals(mapOf("&t" to "screenview", "&cd" to "Wikis"), hits[1])

        settings.edit().putBoolean("can_send_google_event", false).commit()
        // Survey is blocked by the preference and Quiz by the destroyed service, so only the first
        // two hits remain.
        AnalyticsUtility.sendScreenName("Survey")
        service.destroy()
        settings.edit().putBoolean("can_send_google_event", true).commit()
        AnalyticsUtility.sendScreenName("Quiz")
        assertEquals(2, hits.size)
    }

    @Test
    fun facebookEventsAreOnlyLogged() {
        val events = firebaseEvents { AnalyticsUtility.sendFBEvent("opened_wiki", app) }
        assertTrue(events.isEmpty())
        // sendFBEvent is expected only to write the event name to the "Engage" log and to send
        // nothing to Firebase.
        assertTrue(ShadowLog.getLogsForTag("Engage").any { it.msg == "opened_wiki" })
    }
}
