package app.push;

import db.Provider;
import db.StringTransform;

public final class PushViewModelNameProvider implements Provider<String> {

   /**
    * The class name goes through StringTransform before it is returned.
    */
   public static String getName() {
      return StringTransform.transform(PushViewModelNames.getClassName());
   }

}
