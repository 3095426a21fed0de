// Stand-in for Realm's RealmModel: marks classes the store keeps.
package io.realm;

public interface RealmModel {
}
