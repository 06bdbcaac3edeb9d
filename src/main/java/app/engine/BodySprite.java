/*
 * Builds collision shapes for a sprite at its current spin and tests whether a projectile touches
 * them. updateBounds rotates a vector of length animation.scale by angle2 about rotationAxis. From
 * the length of its x-y part it picks either one cushioned circle or a capsule of two end circles
 * joined by a rectangle, then fills bounds and the blocked flag. canCollide reads that flag and
 * those shapes, so its answer reflects the last updateBounds call.
 */
package app.engine;

import collision.Collider;
import app.math.Vector3;
import app.matrix.MatrixStack;
import app.scene.Projectile;
import app.util.BufferUtil;
import shape.CircleShape;
import shape.RectShape;
import shape.Transform2D;

public final class BodySprite extends Sprite3
{
  public RectShape bodyShape = new RectShape(40.0F, 40.0F);
  public CircleShape hitA = new CircleShape(0);
  public CircleShape hitB = new CircleShape(0);
  /**
   * Set by updateBounds when the single-circle case is chosen; canCollide then tests only hitA.
   */
  boolean blocked = false;
  private float cushionScale = 1.25F;

  @Override
  public final void updateBounds(MatrixStack paramMatrixStack, Vector3 paramVector3, Vector3 paramVector3_2)
  {
    this.blocked = false;
    paramMatrixStack.loadIdentity();
    paramMatrixStack.rotate(this.angle2, this.rotationAxis);
    paramVector3.x = this.animation.scale;
    paramVector3.y = 0.0D;
    paramVector3.z = 0.0D;
    paramMatrixStack.transformPoint(paramVector3, paramVector3_2);
    // Length of the rotated end point in the x-y plane, which is also how far each end circle sits
    // from the centre.
    float f3 = (float) Math.sqrt((float)(paramVector3_2.x * paramVector3_2.x + paramVector3_2.y * paramVector3_2.y));
    // Under 7, a single circle of 1.25 times the radius is used, and the bounds are its square.
    if (f3 < 7.0F) {
      float r = this.animation.radius * this.cushionScale;
      this.hitA.setCenter(0.0F, 0.0F);
      this.hitA.setRadius(r);
      this.blocked = true;
      bounds.minX = this.x - r;
      bounds.maxX = this.x + r;
      bounds.minY = this.y - r;
      bounds.maxY = this.y + r;
      bounds.dirty = false;
      return;
    }
    // Capsule case, for example a rotated point (6, 8) with radius 3: f3 is 10, the circles sit at
    // (10, 0) and (-10, 0), the rectangle is 20 by 6, and the box spans x ± 9 and y ± 11.
    float f1 = this.animation.radius;
    this.hitA.setRadius(f1);
    this.hitA.setCenter(f3, 0.0F);
    this.hitB.setRadius(f1);
    this.hitB.setCenter(-f3, 0.0F);
    float f2 = BufferUtil.computeAngle(f3, (float)paramVector3_2.x, (float)paramVector3_2.y);
    this.bodyShape.setSize(2.0F * f3, 2.0F * f1);
    this.bodyShape.updateCornersCentered();
    Bounds b = bounds;
    b.angle = f2;
    b.minX = (float)(-Math.abs(paramVector3_2.x) - f1);
    b.maxX = (-b.minX + this.x);
    b.minX += this.x;
    b.maxY = (float)(Math.abs(paramVector3_2.y) + f1);
    b.minY = (-b.maxY + this.y);
    b.maxY += this.y;
    b.dirty = false;
  }

  @Override
  public final boolean canCollide(Collider collider, Transform2D paramTransform2D, Projectile paramProjectile, Transform2D paramTransform2D2) {
    boolean bool = this.blocked;
    paramTransform2D.setIdentity();
    if (bool) {
      paramTransform2D.translate(this.x, this.y);
      paramTransform2D2.setIdentity();
      return collider.collides(this.hitA, paramTransform2D, paramProjectile.hitbox, paramTransform2D2);
    }
    // The capsule shapes lie along the local x axis, so they are turned by the angle stored in
    // updateBounds before being moved to the sprite position; the lone circle is centred and needs
    // no turn.
    paramTransform2D.rotate(this.bounds.angle);
    paramTransform2D.translate(this.x, this.y);
    paramTransform2D2.setIdentity();
    // Short-circuits, so the rectangle is tested only when neither end circle is hit.
    return (collider.collides(this.hitA, paramTransform2D, paramProjectile.hitbox, paramTransform2D2)) ||
           (collider.collides(this.hitB, paramTransform2D, paramProjectile.hitbox, paramTransform2D2)) ||
           (collider.collides(this.bodyShape, paramTransform2D, paramProjectile.hitbox, paramTransform2D2));
  }
}
