/*
 * Singleton InstanceCreator whose create passes the dependency container to the Firestore
 * registrar's component lambda and returns what it builds.
 */
package unnamed;

import com.google.firebase.firestore.FirestoreRegistrar;

public final class FirestoreComponentFactory implements InstanceCreator {
  
  public static final FirestoreComponentFactory INSTANCE = new FirestoreComponentFactory();

  public static InstanceCreator getInstance() {
    return INSTANCE;
  }

  @Override
  public Object create(DependencyContainer container) {
    return FirestoreRegistrar._lambda$getComponents$0(container);
  }
}
