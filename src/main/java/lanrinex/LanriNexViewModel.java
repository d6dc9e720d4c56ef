/*
 * View model state for the organization named by orgId: the two repositories and the dispatcher it
 * works with, plus LiveData for the loading flag, organization info and background choices. Error
 * callbacks such as HideLoadingOnError and ResetLoadingOnError write false into loading.
 */
package lanrinex;

import kotlin.collections.EmptyList;

import java.util.List;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

import life.roehl.home.api.data.org.OrgBackground;
import life.roehl.home.api.data.org.OrgInfo;

import app.userapi.LanriNexRepository;
import app.userapi.OrgRepository;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public final class LanriNexViewModel extends ViewModel {
  public final LanriNexRepository configRepository;
  public final CoroutineDispatcher dispatcher;
  public final String orgId;
  public final OrgRepository repository;

  public final MutableLiveData<List<OrgBackground>> backgrounds;
  public final MutableLiveData<Boolean> loading;
  public final MutableLiveData<OrgInfo> orgInfo;

  public LanriNexViewModel(String str, OrgRepository orgRepository, LanriNexRepository lanriNexRepository, CoroutineDispatcher coroutineDispatcher, int i) {
    super();
    // bit 3 of the mask selects the default, the IO dispatcher; without it the one given is kept
    if ((i & 8) != 0) {
      coroutineDispatcher = Dispatchers.getIO();
    }
    this.orgId = str;
    this.repository = orgRepository;
    this.configRepository = lanriNexRepository;
    this.dispatcher = coroutineDispatcher;
    // loading and orgInfo start with no value, so their observers receive nothing until the first
    // post.
    this.loading = new MutableLiveData<>();
    this.orgInfo = new MutableLiveData<>();
    // backgrounds starts as the shared empty list, so its observers get a non-null list at once.
    this.backgrounds = new MutableLiveData<>((List<OrgBackground>) (List) EmptyList.INSTANCE);
  }
}
