/*
 * Parses a bundled JSON address resource for the given country into two lookup lists: provinces
 * pairs each province Region with its cities, and cities pairs each city Region with its
 * districts. All parsing runs in the constructor. After that, the dialog queries getCities and
 * getDistricts by name, and calls hasMultipleProvinces to decide whether to show a province
 * column. Lookups are linear scans by name, so the first pair with a given name wins. The Taiwan
 * file is read as a flat city list, and all of its cities go under one province whose id and name
 * are empty.
 */
package address.picker;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.region.Region2;
import app.support.RawResourceReader;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

import life.roehl.home.R;
import life.roehl.home.widget.locale.address.Region;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import androidx.lifecycle.MutableLiveData;

public final class RegionLoader {

    public final Region2 country;
    public final MutableLiveData<Boolean> loaded;
    /**
     * Pairs of (province, cities). Each province's list holds all of its parsed cities, including
     * cities without districts.
     */
    public List<Pair<Region, List<Region>>> provinces;
    /**
     * Pairs of (city, districts) across all provinces in one flat list. A city is added only if it
     * has at least one district, so getDistricts returns null for the others.
     */
    public List<Pair<Region, List<Region>>> cities;

    /**
     * getString throws JSONException when the key is absent. The constructor's catch then stops
     * parsing, leaving the lists with whatever was added before.
     */
    public final String getId(JSONObject jsonobject) throws JSONException {
        return jsonobject.getString("id");
    }

    public final String getName(JSONObject jsonobject) throws JSONException {
        return jsonobject.getString("name");
    }

    /**
     * Returns the city list of the first province whose name equals str, or null if none matches;
     * Intrinsics.areEqual also treats two nulls as equal.
     */
    public final List<Region> getCities(String str) {
        Iterator<Pair<Region, List<Region>>> it = provinces.iterator();
        Pair pair = null;
        while (it.hasNext()) {
            Pair pair2 = (Pair) it.next();
            if (Intrinsics.areEqual(((Region) pair2.getFirst()).name, str)) {
                pair = pair2;
                break;
            }
        }
        Pair pair3 = pair;
        if (pair3 != null) {
            return (List) pair3.getSecond();
        }
        return null;
    }

    /**
     * The same lookup over cities; if two cities share a name, only the first one's districts are
     * returned.
     */
    public final List<Region> getDistricts(String str) {
        Iterator<Pair<Region, List<Region>>> it = cities.iterator();
        Pair pair = null;
        while (it.hasNext()) {
            Pair pair2 = (Pair) it.next();
            if (Intrinsics.areEqual(((Region) pair2.getFirst()).name, str)) {
                pair = pair2;
                break;
            }
        }
        Pair pair3 = pair;
        if (pair3 != null) {
            return (List) pair3.getSecond();
        }
        return null;
    }

    /**
     * True only with two or more provinces. The Taiwan branch adds at most one, and the China
     * branch adds one per array entry.
     */
    public final boolean hasMultipleProvinces() {
        return provinces.size() > 1;
    }

    /**
     * Reads the resource synchronously on the calling thread and fills both lists. loaded is
     * posted true at the end in every case, including a parse failure and a country that matches
     * neither branch, where the lists stay partly filled or empty. postValue hands the value to
     * observers on the main thread later.
     */
    public RegionLoader(Region2 country, RawResourceReader rawResourceReader) {
        this.country = country;
        this.loaded = new MutableLiveData<>();
        this.provinces = new ArrayList();
        this.cities = new ArrayList();

        if (Intrinsics.areEqual(country, Region2.China.INSTANCE)) {
            String readRawResource = rawResourceReader.readRawResource(R.raw.address_china);
            try {
                // The China file is an array of provinces with id, name and cityList, and each
                // city has id, name and its own cityList of districts. Example: a province with
                // two cities, one with three districts and one with none, adds one provinces pair
                // holding two cities and one cities pair holding three districts.
                JSONArray jSONArray = new JSONArray(readRawResource);
                int length2 = jSONArray.length();
                if (length2 > 0) {
                    int i2 = 0;
                    // Each do-while is guarded by a length check, so an empty array adds nothing;
                    // a province with an empty cityList is still added, with an empty city list.
                    do {
                        int nextProvince = i2 + 1;
                        JSONObject jSONObject3 = jSONArray.getJSONObject(i2);
                        JSONArray cityArray = jSONObject3.getJSONArray("cityList");
                        Region province = new Region(getId(jSONObject3), getName(jSONObject3));
                        ArrayList arrayList = new ArrayList();
                        int length3 = cityArray.length();
                        if (length3 > 0) {
                            int i3 = 0;
                            do {
                                int i4 = i3 + 1;
                                JSONObject jSONObject2 = cityArray.getJSONObject(i3);
                                String str2 = getName(jSONObject2);
                                // a "市辖区" (municipal districts) entry is shown under the province's name
                                Region region = new Region(getId(jSONObject2), Intrinsics.areEqual(str2, "市辖区") ? province.name : str2);
                                // The same renamed region goes into both lists, so the dialog
                                // finds its districts by the province's name.
                                arrayList.add(region);
                                ArrayList arrayList2 = new ArrayList();
                                JSONArray jSONArray2 = jSONObject2.getJSONArray("cityList");
                                int length4 = jSONArray2.length();
                                if (length4 > 0) {
                                    int i5 = 0;
                                    do {
                                        int i6 = i5 + 1;
                                        JSONObject jSONObject4 = jSONArray2.getJSONObject(i5);
                                        arrayList2.add(new Region(getId(jSONObject4), getName(jSONObject4)));
                                        i5 = i6;
                                    } while (i5 < length4);
                                }
                                // A city without districts stays in the province's city list but
                                // gets no entry here.
                                if (!arrayList2.isEmpty()) {
                                    this.cities.add(new Pair(region, arrayList2));
                                }
                                i3 = i4;
                            } while (i3 < length3);
                        }
                        // The province is added only after all its cities are read, so an
                        // exception midway drops that province, while earlier provinces remain.
                        this.provinces.add(new Pair(province, arrayList));
                        i2 = nextProvince;
                    } while (i2 < length2);
                }
            } catch (JSONException e) {
                // the message is built but not logged
                Intrinsics.stringPlus("chinaJsonParser failed: ", e);
            }

        } else if (Intrinsics.areEqual(country, Region2.Taiwan.INSTANCE)) {
            String readRawResource2 = rawResourceReader.readRawResource(R.raw.address_taiwan);
            try {
                // The Taiwan file is an object whose cities array holds entries with code, name
                // and a region array of districts; ids are taken from code rather than id.
                JSONObject jSONObject5 = new JSONObject(readRawResource2);
                ArrayList arrayList3 = new ArrayList();
                JSONArray jSONArray3 = jSONObject5.getJSONArray("cities");
                int length = jSONArray3.length();
                if (length > 0) {
                    int i8 = 0;
                    do {
                        int i9 = i8 + 1;
                        JSONObject jSONObject6 = jSONArray3.getJSONObject(i8);
                        Region region3 = new Region(jSONObject6.getString("code"), getName(jSONObject6));
                        ArrayList districtArray = new ArrayList();
                        JSONArray jSONArray4 = jSONObject6.getJSONArray("region");
                        int length5 = jSONArray4.length();
                        if (length5 > 0) {
                            int i10 = 0;
                            do {
                                int i11 = i10 + 1;
                                JSONObject jSONObject7 = jSONArray4.getJSONObject(i10);
                                districtArray.add(new Region(jSONObject7.getString("code"), getName(jSONObject7)));
                                i10 = i11;
                            } while (i10 < length5);
                        }
                        if (!districtArray.isEmpty()) {
                            this.cities.add(new Pair(region3, districtArray));
                        }
                        arrayList3.add(region3);
                        i8 = i9;
                    } while (i8 < length);
                }
                // All cities go under the single EMPTY_REGION province, so hasMultipleProvinces is
                // false and the dialog looks the cities up under the empty province name.
                this.provinces.add(new Pair(EMPTY_REGION, arrayList3));
            } catch (JSONException e2) {
                // the message is built but not logged
                Intrinsics.stringPlus("taiwanJsonParser failed: ", e2);
            }
        }
        this.loaded.postValue(Boolean.TRUE);
    }

    static {
        EMPTY_REGION = new Region("", "");
    }
    /**
     * Shared placeholder province with empty id and name, used as the only province for Taiwan.
     */
    public static final Region EMPTY_REGION;
}
