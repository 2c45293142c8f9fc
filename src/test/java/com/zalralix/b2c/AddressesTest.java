/*
 * Robolectric test of the shipping-address list and the add/edit screen, run against a fresh stub
 * server with user 13800000001 signed in. setUp also fills Constants.LISTS_DISTANCE with the
 * province list from the server and clears the cached city and district maps. The single test
 * walks addresses through field checks, creation with a picked region, editing, making one default
 * and deletion. At each step it checks both the screens and the server's addresses table, read
 * through StubServer.db.
 */
package com.zalralix.b2c;

import static com.zalralix.b2c.TestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zalralix.b2c.activity.AddressEditActivity;
import com.zalralix.b2c.activity.ShoppingAddressActivity;
import com.zalralix.b2c.entity.DistanceData;
import com.zalralix.b2c.https.VolleryHttpsUtils;
import com.zalralix.b2c.https.VolleryUtils;
import com.zalralix.b2c.listen.INetValuesListen;
import com.zalralix.b2c.server.StubServer;
import com.zalralix.b2c.util.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Job D5: the seller's shipping addresses and the region picker. */
@RunWith(RobolectricTestRunner.class)
public class AddressesTest {

	private ShoppingAddressActivity list;

	@Before
	public void setUp() throws Exception {
		TestSupport.freshServer();
		list = Robolectric.buildActivity(ShoppingAddressActivity.class).setup().get();
		TestSupport.signIn(list, "13800000001", "123456");
		provinces();
	}

	/** The province list that SplashActivity keeps in Constants.LISTS_DISTANCE (GET_DISTANCE "0"). */
	private void provinces() {
		Constants.MAPS_CITY.clear();
		Constants.MAPS_DISTRICT.clear();
		VolleryUtils volleryUtils = new VolleryUtils();
		volleryUtils.setNetValuesListen(new INetValuesListen() {
			@Override
			public void onNetValuesFinished(String result, int reqCode) {
				// The reply is parsed as DistanceData, and its response data becomes the province
				// list.
				Constants.LISTS_DISTANCE = volleryUtils.getEntity(result, DistanceData.class).getResponse_data();
			}

			@Override
			public void onNetError(String errorMsg) {
			}

			@Override
			public void connectCode(int code) {
			}
		});
		// Cleared before the request so the wait below ends only once this reply has been stored.
		Constants.LISTS_DISTANCE = null;
		VolleryHttpsUtils.getDistanceData(volleryUtils, list, 1003, "0");
		until(() -> Constants.LISTS_DISTANCE != null);
	}

	private static void type(Activity page, int id, String text) {
		((EditText) page.findViewById(id)).setText(text);
	}

	private static void confirmShows(Activity page, String toast) {
		page.findViewById(R.id.btn_address_edit_confirm).performClick();
		assertEquals(toast, ShadowToast.getTextOfLatestToast());
	}

	/** Picks the row of the picker whose name is given, once the picker shows it. */
	private static void pick(ListView picker, String name) {
		until(() -> {
			// The scan reruns on every poll, so the click happens as soon as the named row has
			// loaded; rows are searched from index 1 on.
			for (int i = 1; i < picker.getAdapter().getCount(); i++) {
				if (((TextView) picker.getAdapter().getView(i, null, picker)).getText().toString().equals(name)) {
					shadowOf(picker).performItemClick(i);
					return true;
				}
			}
			return false;
		});
	}

	private List<JsonObject> addresses() {
		return StubServer.db().rows("addresses");
	}

	private View row(int position) {
		ListView rows = list.findViewById(R.id.lv_shipping_address);
		// Waits until the adapter holds more than position rows, so row(1) needs at least two
		// addresses loaded.
		until(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > position);
		return rows.getAdapter().getView(position, null, rows);
	}

	@Test
	public void addressesAreAddedEditedMadeDefaultAndDeleted() {
		list.findViewById(R.id.btn_shipping_address_new).performClick();
		AddressEditActivity add = Robolectric.buildActivity(AddressEditActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
		// Each confirm below fixes one more field and expects the next message, which pins the
		// order of the checks: empty form, a name with a digit, a 7-digit phone, a missing
		// detailed address, and no region picked.
		confirmShows(add, add.getString(R.string.EDIT_ADDRESS_ERROR));
		type(add, R.id.edt_address_edit_contact, "张三3");
		confirmShows(add, "请输入合法的姓名");
		type(add, R.id.edt_address_edit_contact, "张三");
		type(add, R.id.edt_address_edit_contact_phone_number, "1380000");
		confirmShows(add, add.getString(R.string.EDIT_ADDRESS_ERROR1));
		type(add, R.id.edt_address_edit_contact_phone_number, "13800000001");
		confirmShows(add, add.getString(R.string.EDIT_ADDRESS_ERROR2));
		type(add, R.id.edt_address_edit_detailed, "西长安街1号");
		confirmShows(add, "请输入地址");
		// None of the refused confirms reached the server.
		assertEquals(0, addresses().size());

		add.findViewById(R.id.ll_address_edit).performClick();
		ListView picker = ShadowDialog.getLatestDialog().findViewById(R.id.lv_dialog_prodetailactivity);
		// Province, city and district are picked one after another in the same dialog list, and
		// the shown address joins the three names.
		pick(picker, "北京市");
		pick(picker, "北京城区");
		pick(picker, "西城区");
		assertEquals("北京市北京城区西城区", ((TextView) add.findViewById(R.id.tv_address_edit_address)).getText().toString());
		add.findViewById(R.id.rbtn_address_edit_yes).performClick();
		add.findViewById(R.id.btn_address_edit_confirm).performClick();
		until(add::isFinishing);
		assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
		JsonObject first = addresses().get(0);
		assertEquals("110102", first.get("area").getAsString());
		assertEquals("1", first.get("is_default").getAsString());

		// a second one, then the list after coming back to it
		StubServer.db().table("addresses").add(first.deepCopy());
		addresses().get(1).addProperty("id", "2");
		addresses().get(1).addProperty("is_default", "0");
		list = Robolectric.buildActivity(ShoppingAddressActivity.class).setup().get();
		View second = row(1);
		assertEquals("张三", ((TextView) second.findViewById(R.id.tv_item_shipping_address_name)).getText().toString());
		assertEquals("北京市北京城区西城区西长安街1号", ((TextView) second.findViewById(R.id.tv_item_shipping_address_detail)).getText().toString());

		second.findViewById(R.id.iv_item_shipping_address_edit).performClick();
		Intent editing = shadowOf(list).getNextStartedActivity();
		// The edit button opens AddressEditActivity with status "1" in its bundle, and the form
		// starts filled from the row.
		assertEquals("1", editing.getBundleExtra("bundle").getString("status"));
		AddressEditActivity edit = Robolectric.buildActivity(AddressEditActivity.class, editing).setup().get();
		assertEquals("13800000001", ((EditText) edit.findViewById(R.id.edt_address_edit_contact_phone_number)).getText().toString());
		// a new province alone, the picker closed: its old city and district do not go with it
		edit.findViewById(R.id.ll_address_edit).performClick();
		Dialog shanghaiPicker = ShadowDialog.getLatestDialog();
		ListView shanghai = shanghaiPicker.findViewById(R.id.lv_dialog_prodetailactivity);
		pick(shanghai, "上海市");
		// Row 1 reading 上海城区 shows the picker has moved on to Shanghai's cities before it is
		// closed.
		until(() -> ((TextView) shanghai.getAdapter().getView(1, null, shanghai)).getText().toString().equals("上海城区"));
		shanghaiPicker.dismiss();
		confirmShows(edit, "请输入地址");
		// a province tapped twice before its cities came still leads to the cities
		edit.findViewById(R.id.ll_address_edit).performClick();
		picker = ShadowDialog.getLatestDialog().findViewById(R.id.lv_dialog_prodetailactivity);
		// With the city cache cleared, both taps on row 1 send a request, so two replies arrive
		// for the same province.
		Constants.MAPS_CITY.clear();
		shadowOf(picker).performItemClick(1);
		shadowOf(picker).performItemClick(1);
		ListView cities = picker;
		until(() -> ((TextView) cities.getAdapter().getView(1, null, cities)).getText().toString().equals("北京城区"));
		// the second tap's reply comes too, and leaves the picker at the cities
		long settled = System.currentTimeMillis() + 500;
		until(() -> System.currentTimeMillis() > settled);
		// After the pause the picker must still show the cities, so the city and then the district
		// can be picked.
		pick(picker, "北京城区");
		pick(picker, "东城区");
		type(edit, R.id.edt_address_edit_detailed, "西长安街2号");
		edit.findViewById(R.id.btn_address_edit_confirm).performClick();
		until(edit::isFinishing);
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
		// The edit changed row index 1, the copied address, in the server table.
		assertEquals("西长安街2号", addresses().get(1).get("address").getAsString());
		assertEquals("110101", addresses().get(1).get("area").getAsString());

		// second was inflated before the edit, yet its default button still works; the row is
		// re-read through row() to see the checked state.
		second.findViewById(R.id.rbtn_item_shipping_address_default).performClick();
		until(() -> ((CompoundButton) row(1).findViewById(R.id.rbtn_item_shipping_address_default)).isChecked());
		assertEquals("1", addresses().get(1).get("is_default").getAsString());
		// Making row 1 default clears the flag on row 0, so only one address is default.
		assertEquals("0", addresses().get(0).get("is_default").getAsString());

		// Deleting row 0 leaves only the address with id 2, on the server and in the list.
		row(0).findViewById(R.id.iv_item_shipping_address_delete).performClick();
		until(() -> addresses().size() == 1);
		assertEquals("2", addresses().get(0).get("id").getAsString());
		until(() -> ((ListView) list.findViewById(R.id.lv_shipping_address)).getAdapter().getCount() == 1);
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
	}
}
