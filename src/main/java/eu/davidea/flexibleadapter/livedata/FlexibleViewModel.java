package eu.davidea.flexibleadapter.livedata;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import java.util.List;

public abstract class FlexibleViewModel<Source, AdapterItem, Identifier> extends ViewModel {

  public MutableLiveData<Identifier>           b;
  public LiveData<List<AdapterItem>> a;

  public FlexibleViewModel() {
    b = new MutableLiveData<>();
    // Each new identifier in b switches a to a new source from a(input), and the previous source
    // is dropped. a stays empty until b is first set.
    a   = Transformations.switchMap(b, new Function<Identifier, LiveData<List<AdapterItem>>>() {

      @Override
      public LiveData<List<AdapterItem>> apply(final Identifier input) {
        LiveData<Source> liveSource = a(input);
        return Transformations.map(liveSource, new Function<Source, List<AdapterItem>>() {

          @Override
          public List<AdapterItem> apply(Source source) {
            // When b rejects a source, the current list is emitted again unchanged.
            return b(source) ? c(source) : a.getValue();
          }
        });
      }
    });
  }

  @NonNull
  public abstract LiveData<Source> a(@NonNull Identifier input);

  public abstract boolean b(@Nullable Source source);

  @MainThread
  public abstract List<AdapterItem> c(@NonNull Source source);

}
