/*
 * Wraps the profile holder layout, whose root element is itself the child navigation host, without
 * going through the library's mapper. inflate builds the view, and bind wraps it by constructing
 * this class directly. Every binding-cycle method is a no-op or returns false, because the binding
 * has no variables, fields or dirty state.
 */
package com.selrevik.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.selrevik.video.R;

/**
 * Binding of layout fragment_profile_holder, a plain layout (no data-binding tags, so the mapper
 * does not name it): its root is the child navigation host.
 */
public class FragmentProfileHolderBinding extends ViewDataBinding {
  @NonNull
  public final FragmentContainerView childNavHostFragment;

  protected FragmentProfileHolderBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    // The root is the container itself, so this cast holds only while the layout's top element is
    // a FragmentContainerView.
    childNavHostFragment = (FragmentContainerView) root;
  }

  @NonNull
  public static FragmentProfileHolderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates unattached and adds the view by hand, so the returned view is always the layout
    // root. Inflating with attach set to true would return the parent instead. A non-null root
    // still supplies layout params.
    View view = inflater.inflate(R.layout.fragment_profile_holder, root, false);
    // If attachToRoot is true but root is null, the request is ignored rather than failing.
    if (attachToRoot && root != null) root.addView(view);
    return bind(view);
  }

  @NonNull
  public static FragmentProfileHolderBinding bind(@NonNull View view) {
    // Each call creates a new binding; it does not reuse one already stored on the view.
    return new FragmentProfileHolderBinding(null, view);
  }

  @Override
  protected void executeBindings() {
  }

  @Override
  public void invalidateAll() {
  }

  @Override
  public boolean hasPendingBindings() {
    // Nothing is ever pending, because no dirty state is kept.
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
