/*
 * Drives KuugaHenshinBeltActivity under Robolectric, building a freshly set-up belt before each
 * test. Tests tap views and move the paused main looper's clock with idle. They then check
 * visibility, the drawable resource each image was given, the player's data source and state,
 * which animations were started, and the log lines written by the Tracker and AdBuddiz classes.
 * The idle steps add up, so each step's timing depends on the steps before it in the same test.
 */
package velraria.henshinbelt.krkuuga;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.view.animation.Animation;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import velraria.henshinbelt.krkuuga.util.DataCollection;

@RunWith(RobolectricTestRunner.class)
public class KuugaHenshinBeltActivityTest {

	private KuugaHenshinBeltActivity belt;

	@Before
	public void openBelt() {
		// Every sound lasts two seconds.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
		belt = Robolectric.buildActivity(KuugaHenshinBeltActivity.class).setup().get();
	}

	private View view(int id) {
		return belt.findViewById(id);
	}

	private static int shownImage(View image) {
		// Gives the resource id the drawable was loaded from, which works only for drawables set
		// from resources.
		return shadowOf(((ImageView) image).getDrawable()).getCreatedFromResId();
	}

	private void assertPlaying(int sound) {
		assertTrue(belt.mp.isPlaying());
		// The data source must have been set from this exact URI string, built from the raw
		// resource id.
		assertEquals(DataSource.toDataSource("android.resource://" + belt.getPackageName() + "/" + sound),
				shadowOf(belt.mp).getDataSource());
	}

	/** Animations run to their end at once under the host; this tells whether one was started. */
	private boolean started(int id, Animation animation) {
		// Compares Animation objects, so the activity must start the very objects held in its
		// fields, such as animZoomOut.
		return shadowOf(view(id)).getAnimations().contains(animation);
	}

	private static void idle(long millis) {
		// Runs every task that comes due within the given time, including delayed posts and the
		// completion of a sound.
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	private static boolean logged(String tag, String text) {
		// Matches by substring, so the log line only has to contain the text.
		return ShadowLog.getLogsForTag(tag).stream().anyMatch(log -> log.msg.contains(text));
	}

	/** Opens the grid and taps a form. */
	private void select(int position) {
		// The grid must be opened first. performItemClick with a null view passes the position as
		// the id too.
		view(R.id.im_btn).performClick();
		((GridView) view(R.id.lvGrid)).performItemClick(null, position, position);
	}

	@Test
	public void opensTheBeltScreen() {
		assertEquals(View.VISIBLE, view(R.id.im_btn).getVisibility());
		// Before any tap, everything but the belt button is GONE, including the ad view.
		for (int id : new int[] {R.id.im_logo, R.id.im_spesial_up, R.id.im_spesial_down, R.id.lvGrid, R.id.adView}) {
			assertEquals(View.GONE, view(id).getVisibility());
		}
		assertEquals(R.drawable.im_logo_press, shownImage(view(R.id.im_btn)));
		assertPlaying(R.raw.show_belt);
		// These lines come from the Tracker's log output: its tracking id and the screen name that
		// was set.
		assertTrue(logged("Tracker", "APP_TRACKER"));
		assertTrue(logged("Tracker", "screen=Kuuga Belt"));
	}

	@Test
	public void beltButtonOpensTheFormGrid() {
		view(R.id.im_btn).performClick();
		GridView grid = (GridView) view(R.id.lvGrid);
		assertEquals(View.VISIBLE, grid.getVisibility());
		// The expected names are listed in the same index order as DataCollection.imIcon, which
		// the next loop checks against.
		String[] names = {"Mighty", "Dragon", "Pegasus", "Titan", "Ultimate", "Rising"};
		assertEquals(names.length, grid.getAdapter().getCount());
		for (int i = 0; i < names.length; i++) {
			View item = grid.getAdapter().getView(i, null, grid);
			assertEquals(names[i], ((TextView) item.findViewById(R.id.tv_name)).getText().toString());
			assertEquals(DataCollection.imIcon[i], shownImage(item.findViewById(R.id.im_icon)));
		}
	}

	@Test
	public void backClosesTheGridThenTheScreen() {
		view(R.id.im_btn).performClick();
		// The first back closes only the grid. The second stops the opening sound and finishes the
		// screen.
		belt.onBackPressed();
		assertEquals(View.GONE, view(R.id.lvGrid).getVisibility());
		assertFalse(belt.isFinishing());

		// Kept before the second back so the check looks at the player that was playing, whatever
		// mp refers to afterwards.
		MediaPlayer showBelt = belt.mp;
		belt.onBackPressed();
		assertFalse(showBelt.isPlaying());
		assertTrue(belt.isFinishing());
	}

	@Test
	public void mightyPlaysTheIntroThenTheRingThenAsksForAnAd() {
		// Timeline for Mighty: at 0 s the logo and form icon show and the button is disabled. At 1
		// s the logo zooms out and the intro plays. At 3 s the ring turns and the form sound
		// plays. At 5 s the button works again.
		select(0);
		assertEquals(View.GONE, view(R.id.lvGrid).getVisibility());
		assertEquals(R.drawable.ic_ku_might, shownImage(view(R.id.im_btn)));
		assertFalse(view(R.id.im_btn).isEnabled());
		assertEquals(View.VISIBLE, view(R.id.im_logo).getVisibility());
		assertEquals(R.drawable.im_logo_mighty_form, shownImage(view(R.id.im_logo)));

		idle(1000);
		assertTrue(started(R.id.im_logo, belt.animZoomOut));
		assertEquals(View.GONE, view(R.id.im_logo).getVisibility());
		assertPlaying(R.raw.intro_henshin);

		idle(2000);
		// The rising halves stay hidden for Mighty. The Ultimate test shows them.
		assertEquals(View.GONE, view(R.id.im_spesial_up).getVisibility());
		assertEquals(R.drawable.im_ring_might, shownImage(view(R.id.im_ring)));
		assertTrue(started(R.id.im_ring, belt.animRotate));
		assertPlaying(R.raw.mighty_form);

		idle(2000);
		assertTrue(view(R.id.im_btn).isEnabled());
		// The host's animations move its clock on too, so the ring's rotation has already used up to
		// a second of the ten.
		idle(8000);
		// Eight seconds fall short of the delay before the ad is asked for, and 2.1 s more passes
		// it, which leaves room for the clock time the animations add.
		assertFalse(logged("AdBuddiz", "showAd"));
		idle(2100);
		assertTrue(logged("AdBuddiz", "showAd"));
	}

	@Test
	public void ultimateRisesOnceAndLaterSelectionsSkipTheIntro() {
		// Ultimate is position 4. Three seconds in, its sound plays and both rising halves
		// animate.
		select(4);
		idle(1000);
		assertPlaying(R.raw.intro_henshin);
		idle(2000);
		assertEquals(View.VISIBLE, view(R.id.im_spesial_up).getVisibility());
		assertTrue(started(R.id.im_spesial_up, belt.animUpRising));
		assertTrue(started(R.id.im_spesial_down, belt.animDownRising));
		assertEquals(R.drawable.im_ring_ulti, shownImage(view(R.id.im_ring)));
		assertPlaying(R.raw.ultimate_form);
		idle(2000);

		// With the intro already played once, Rising's own sound is playing after only one second,
		// and the up-rising animation is not started again.
		select(5);
		idle(1000);
		assertEquals(1, shadowOf(view(R.id.im_spesial_up)).getAnimations().size());
		assertEquals(R.drawable.im_ring_rising, shownImage(view(R.id.im_ring)));
		assertPlaying(R.raw.rising_form);
	}

	@Test
	public void shareOpensAChooser() {
		// The chooser wraps a plain-text ACTION_SEND whose text carries the app's package id.
		view(R.id.rl_share).performClick();
		Intent chooser = shadowOf(belt).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("Share using", chooser.getStringExtra(Intent.EXTRA_TITLE));
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("text/plain", share.getType());
		assertEquals("Kuuga Henshin Belt", share.getStringExtra(Intent.EXTRA_SUBJECT));
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("id=velraria.henshinbelt.krkuuga"));
	}

	@Test
	public void ringtoneButtonOpensTheRingtoneScreen() {
		view(R.id.rl_ringtone).performClick();
		Intent ringtone = shadowOf(belt).getNextStartedActivity();
		// Resolved through the package manager, so the check holds whether the intent names the
		// class directly or not.
		assertEquals(RingtoneActivity.class.getName(), belt.getPackageManager().resolveActivity(ringtone, 0).activityInfo.name);
		// The switch must request the left_in and left_out transitions.
		assertEquals(R.anim.left_in, shadowOf(belt).getPendingTransitionEnterAnimationResourceId());
		assertEquals(R.anim.left_out, shadowOf(belt).getPendingTransitionExitAnimationResourceId());
	}

	@Test
	public void finishAllFinishesEveryBeltScreen() {
		KuugaHenshinBeltActivity second = Robolectric.buildActivity(KuugaHenshinBeltActivity.class).setup().get();
		// finishAll is static yet finishes both live instances.
		KuugaHenshinBeltActivity.finishAll();
		assertTrue(belt.isFinishing());
		assertTrue(second.isFinishing());
	}

	@Test
	public void crashHandlerPrintsTheTraceAndRethrowsNothing() {
		Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
		// Setup must have installed this handler as the process default.
		assertTrue(handler instanceof KuugaHenshinBeltActivity.MyUncaughtExceptionHandler);
		PrintStream err = System.err;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// stderr is captured here and restored in the finally block, so later tests print normally
		// even if the handler throws.
		System.setErr(new PrintStream(printed, true));
		try {
			// The handler must return normally after printing the trace.
			handler.uncaughtException(Thread.currentThread(), new IllegalStateException("belt crashed"));
		} finally {
			System.setErr(err);
		}
		assertTrue(printed.toString().contains("IllegalStateException: belt crashed"));
	}
}
