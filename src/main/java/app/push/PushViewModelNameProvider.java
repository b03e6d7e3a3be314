package app.push;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PushViewModelNameProvider implements Factory<String> {

    @Override
    public String get() {
        return getName();
    }

   /**
    * The class name goes through checkNotNullFromProvides before it is returned.
    */
   public static String getName() {
      return Preconditions.checkNotNullFromProvides(PushViewModelNames.getClassName());
   }

}
