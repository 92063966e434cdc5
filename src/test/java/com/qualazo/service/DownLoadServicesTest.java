package com.qualazo.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.widget.TextView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.qualazo.AppTest;
import com.qualazo.DB_WR_Util.Word;
import com.qualazo.card.ImageCardItem;
import com.qualazo.my_views.ChoiceDialog;
import com.qualazo.my_views.UpdateDialog;
import com.qualazo.once.CenterActivityFull;
import com.qualazo.once.DetailsActivityTest;
import com.qualazo.once.tw.R;
import com.qualazo.tool.GetPicAddress;
import com.qualazo.tool.GetPicLearnList;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class DownLoadServicesTest {
	final Application app = AppTest.app();

	@Test
	public void pictureLessonPreloadsTheLessonsPicturesIntoTheCache() throws Exception {
		DetailsActivityTest.pictures();
		app.getSharedPreferences("thsre", 0).edit().putInt("whichpics", 0).commit();
		CenterActivityFull c = DetailsActivityTest.centre();
		c.findViewById(R.id.mainStart_full).performClick();
		ChoiceDialog choice = ReflectionHelpers.getField(c, "choicedialog");
		choice.getContentView().findViewById(R.id.choicepicture).performClick();
		Intent intent = shadowOf(app).getNextStartedService();
		assertEquals(DownLoadPicService.class.getName(), intent.getComponent().getClassName());

		AppTest.run(2000);
		ImageLoader.getInstance().clearMemoryCache();
		ImageLoader.getInstance().clearDiskCache();
		Robolectric.buildIntentService(DownLoadPicService.class, intent).create().handleIntent();
		List<Word> lesson = new ArrayList<>(new GetPicLearnList(app).getlearnlist(intent.getStringExtra("now"), intent.getIntExtra("whichstate", 0), intent.getIntExtra("all_is_ok", 0)));
		assertEquals(18, lesson.size());
		GetPicAddress address = new GetPicAddress(app);
		for (Word w : lesson) {
			String url = address.getthepicaddress(w.getEnglish());
			assertEquals(app.getString(R.string.net_address) + "picture/1/" + w.getEnglish() + ".jpg", url);
			AppTest.until(() -> DiskCacheUtils.findInCache(url, ImageLoader.getInstance().getDiskCache()) != null);
			assertNotNull(url, DiskCacheUtils.findInCache(url, ImageLoader.getInstance().getDiskCache()));
		}
	}

	@Test
	public void updateDialogAnswersAndTheApkDownloadsThenAsksToInstall() throws Exception {
		DetailsActivityTest.pictures();
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		List<Integer> answers = new ArrayList<>();
		UpdateDialog dialog = new UpdateDialog(host, new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				answers.add(msg.what);
			}
		}, 600, 400);
		dialog.setinfo("<b>1.2.8</b> 新版本");
		for (int button : new int[] {R.id.updateno, R.id.updateyes}) {
			dialog.showAtLocation(host.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
			assertEquals("1.2.8 新版本", ((TextView) dialog.getContentView().findViewById(R.id.updateinfo)).getText().toString());
			dialog.getContentView().findViewById(button).performClick();
			assertFalse(dialog.isShowing());
		}
		assertEquals(List.of(11, 10), answers);

		String url = app.getString(R.string.net_address) + "picture/3/apple.jpg";
		DownLoadApkService service = Robolectric.buildService(DownLoadApkService.class, new Intent().putExtra("download_url", url)).create().startCommand(0, 1).get();
		AppTest.until(() -> shadowOf(app).peekNextStartedActivity() != null);
		Intent install = AppTest.nextActivity();
		File apk = new File(Environment.getExternalStorageDirectory(), "bbt/update/new.apk");
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals(Uri.fromFile(apk), install.getData());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertArrayEquals(Files.readAllBytes(new File("stubs/picture/3/apple.jpg").toPath()), Files.readAllBytes(apk.toPath()));
		assertEquals("更新已下载，请点击安装", ShadowToast.getTextOfLatestToast());
		assertTrue(shadowOf(service).isStoppedBySelf());
	}

	@Test
	public void anUpdateThatFailsOrARestartWithoutIntentStopsTheService() throws Exception {
		DetailsActivityTest.pictures();
		String url = app.getString(R.string.net_address) + "picture/3/none.apk";
		DownLoadApkService service = Robolectric.buildService(DownLoadApkService.class, new Intent().putExtra("download_url", url)).create().startCommand(0, 1).get();
		AppTest.until(() -> shadowOf(service).isStoppedBySelf());
		assertEquals("更新下载失败", ShadowToast.getTextOfLatestToast());
		assertTrue(shadowOf(service).isStoppedBySelf());
		DownLoadApkService restarted = Robolectric.buildService(DownLoadApkService.class).create().get();
		restarted.onStartCommand(null, 0, 2);
		assertTrue(shadowOf(restarted).isStoppedBySelf());
	}

	@Test
	public void pictureAddressesComeFromThePictureTablesOrTheLocalFolder() throws Exception {
		AppTest.firstStart();
		String net = app.getString(R.string.net_address), bing = "https://tse4-mm.cn.bing.net/th/id/OIP-C.a8rN0bfdoRLuyT0bC06E_gHaNK?pid=ImgDet&rs=1";
		GetPicAddress first = new GetPicAddress(app);
		assertEquals(net + "picture/1/cat.jpg", first.getthepicaddress("cat"));
		assertEquals(net + "picture/2/cat.jpg", first.getthepicaddress_other("cat"));
		assertEquals(bing, first.getthepicaddress("qzx"));
		app.getSharedPreferences("thsre", 0).edit().putInt("ziyuan", 1).commit();
		GetPicAddress second = new GetPicAddress(app);
		assertEquals(net + "picture/2/cat.jpg", second.getthepicaddress("cat"));
		assertEquals(net + "picture/1/cat.jpg", second.getthepicaddress_other("cat"));

		app.getSharedPreferences("thsre", 0).edit().putInt("whichpics", 2).commit();
		Word cat = new GetPicLearnList(app).getlearnlist("   now℃", 0, 0).stream().filter(w -> w.getEnglish().equals("cat")).findFirst().get();
		ImageCardItem card = new ImageCardItem(app, cat, null, 0, "20250101", "   now℃");
		String moren = "assets://moren/" + cat.getId() % 100 + ".jpg";
		assertEquals(moren, card.getDurl("cat", cat.getId()));
		assertNotNull(ImageLoader.getInstance().loadImageSync(moren));
		File local = new File(Environment.getExternalStorageDirectory(), "bbt/picture/local/cat.jpg");
		local.getParentFile().mkdirs();
		Files.copy(new File("stubs/picture/3/cat.jpg").toPath(), local.toPath());
		assertEquals("file://" + local.getPath(), card.getDurl("cat", cat.getId()));
		assertNotNull(ImageLoader.getInstance().loadImageSync(card.getDurl("cat", cat.getId())));
		app.getSharedPreferences("thsre", 0).edit().putInt("whichpics", 1).commit();
		assertEquals("", card.getDurl("cat", cat.getId()));
	}
}
