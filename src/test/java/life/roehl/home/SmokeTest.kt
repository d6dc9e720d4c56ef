package life.roehl.home
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
@RunWith(RobolectricTestRunner::class)
class SmokeTest {
  @Test fun parcel() {
    val p = android.os.Parcel.obtain(); p.writeParcelable(zz.P("x"), 0); p.setDataPosition(0)
    val back = p.readParcelable<zz.P>(zz.P::class.java.classLoader)
    org.junit.Assert.assertEquals("x", back!!.a)
    org.junit.Assert.assertEquals("Roehl", RuntimeEnvironment.getApplication().getString(R.string.app_name))
  }
}
