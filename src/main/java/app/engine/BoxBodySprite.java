/*
 * A Sprite3 whose collision shape is a rectangle sized from the model's rotated tip offset.
 * updateBounds rotates the entry's scale along x by angle2 and sizes hitBox from how far the tip
 * lands from the centre. It then writes bounds symmetric about x and y. canCollide places hitBox
 * using the angle that updateBounds stored, so updateBounds must run first for current results.
 */
package app.engine;

import app.bela.ModelEntry;
import app.util.BufferUtil;
import collision.Collider;
import app.math.Vector3;
import app.matrix.MatrixStack;
import app.scene.Projectile;
import shape.RectShape;
import shape.Transform2D;

public final class BoxBodySprite extends Sprite3 {

	/**
	 * 40 x 40 until the first updateBounds resizes it.
	 */
	public RectShape hitBox = new RectShape(40F, 40F);

	@Override
	public final void updateBounds(MatrixStack matrixStack, Vector3 vecA,
			Vector3 vecB) {
		matrixStack.loadIdentity();
		matrixStack.rotate(angle2, rotationAxis);

		ModelEntry entry = this.animation;
		float modelRadius = entry.radius;
		float diameter = modelRadius * 2.0F;
		vecA.x = entry.scale;
		vecA.y = 0.0D;
		vecA.z = 0.0D;

		// vecB receives the rotated tip. vecA serves only as the input point.
		matrixStack.transformPoint(vecA, vecB);

		double tx = vecB.x;
		double ty = vecB.y;
		// Only x and y count here. The rotated z component is ignored.
		float distance = (float) Math.sqrt((float) (tx * tx + ty * ty));
		float angle = BufferUtil.computeAngle(distance, (float) vecB.x,
				(float) vecB.y);

		// Shorter than the radius gives a square hitbox of the diameter. Otherwise it is 2 *
		// distance by diameter. Radius 10 and distance 25 give 50 x 20.
		if (distance < modelRadius) {
			hitBox.setSize(diameter, diameter);
		} else {
			float hitBoxLength = distance * 2F;
			hitBox.setSize(hitBoxLength, diameter);
		}

		hitBox.updateCornersCentered();

		Bounds bounds = super.bounds;
		bounds.angle = angle;

		// The bounds are symmetric about x/y. vecB.x -15, radius 10 and x 100
		// give minX 75 and maxX 125.
		double diffX = -Math.abs(vecB.x);
		double leftBound = diffX - modelRadius;
		bounds.minX = (float) leftBound;

		// maxX mirrors minX before x is added to either, so both edges get the same offset.
		bounds.maxX = -bounds.minX + x;
		bounds.minX += x;

		double uppepBound = Math.abs(vecB.y);
		bounds.maxY = (float) (uppepBound + modelRadius);

		bounds.minY = -bounds.maxY + y;
		bounds.maxY += y;
		bounds.dirty = false;
	}

	@Override
	public final boolean canCollide(Collider coll, Transform2D setB,
			Projectile entity, Transform2D setA) {
		// The hitbox is rotated by bounds.angle, then moved to the centre. The projectile's hitbox
		// gets identity, so it must already be in world coordinates.
		setB.setIdentity();
		setB.rotate(bounds.angle);
		setB.translate(x, y);
		setA.setIdentity();

		return coll.collides(hitBox, setB, entity.hitbox, setA);
	}
}
