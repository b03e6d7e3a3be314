package viewmodel;

import androidx.lifecycle.ViewModel;

/**
 * ViewModel 基类.
 */

public class BaseViewModel extends ViewModel {

}
