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

  public MutableLiveData<Identifier>           identifier;
  public LiveData<List<AdapterItem>> liveItems;

  public FlexibleViewModel() {
    identifier = new MutableLiveData<>();
    // Each new identifier switches liveItems to a new source from getSource(input), and the
    // previous source is dropped. liveItems stays empty until identifier is first set.
    liveItems   = Transformations.switchMap(identifier, new Function<Identifier, LiveData<List<AdapterItem>>>() {

      @Override
      public LiveData<List<AdapterItem>> apply(final Identifier input) {
        LiveData<Source> liveSource = getSource(input);
        return Transformations.map(liveSource, new Function<Source, List<AdapterItem>>() {

          @Override
          public List<AdapterItem> apply(Source source) {
            // When isSourceValid rejects a source, the current list is emitted again unchanged.
            return isSourceValid(source) ? map(source) : liveItems.getValue();
          }
        });
      }
    });
  }

  @NonNull
  public abstract LiveData<Source> getSource(@NonNull Identifier input);

  public abstract boolean isSourceValid(@Nullable Source source);

  @MainThread
  public abstract List<AdapterItem> map(@NonNull Source source);

}
