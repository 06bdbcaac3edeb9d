/*
 * Base 3D sprite that moves under gravity, can split into two halves that drift apart, and draws
 * itself with OpenGL ES 1.0 calls. update advances the whole-body motion (position, spin, gravity)
 * and the split motion (half offsets posX/posY and their spins phaseX/phaseY). render draws either
 * the whole body or, when mirrored, both halves from the stored transform, and onReset returns the
 * sprite to its start state. Here canCollide returns false and updateBounds only clears the dirty
 * flag, and subclasses override both.
 */
package app.engine;

import app.bela.MeshBuffers;
import app.bela.ModelEntry;
import app.bela.MotionState;
import collision.Collider;
import app.math.Matrix4;
import app.math.Vector3;
import app.matrix.MatrixStack;
import app.scene.Projectile;
import javax.microedition.khronos.opengles.GL10;
import shape.Transform2D;

public class Sprite3 extends MotionState {
  public float velX;
  public float velY;
  public float posX;
  public float posY;
  public int layer;
  public float angle2;
  public float phaseX;
  public float phaseY;
  public float angularVel;
  public float phaseVel;
  public float scaleVel;
  public float gravity;
  public boolean animating;
  public boolean moving;
  public boolean mirrored;
  public boolean flipped;
  public boolean visible;
  public boolean drawFront;
  public boolean drawBack;
  public boolean drawMain;
  public float heading;
  /**
   * Sixteen doubles in row-major order, read by render for the split halves.
   */
  public double[] transform;
  /**
   * Scratch buffer shared by both halves in render; each half fills it and hands it to GL before
   * the other overwrites it.
   */
  public float[] matrixBuffer;
  public Vector3 offset;
  public Vector3 rotationAxis;
  public Vector3 axisA;
  public Vector3 axisB;
  public ModelEntry animation;
  public float delayRemaining;
  public float elapsed;
  /**
   * Allocated once in the constructor and reused; onReset only marks it dirty.
   */
  public Bounds bounds;
  public float scale2;
  public int state;

  public Sprite3() {
    angle2 = 0.0F;
    phaseX = 1.0F;
    phaseY = 2.0F;
    angularVel = 0.0F;
    phaseVel = 0.0F;
    scaleVel = 0.0F;
    gravity = 0.5F;
    animating = false;
    moving = false;
    mirrored = false;
    flipped = false;
    visible = true;
    drawFront = true;
    drawBack = true;
    drawMain = true;
    heading = 0.0F;
    transform = null;
    matrixBuffer = null;
    offset = null;
    rotationAxis = null;
    axisA = null;
    axisB = null;
    animation = null;
    delayRemaining = 0.0F;
    elapsed = 0.0F;
    bounds = null;
    scale2 = 1.0F;
    state = 0;
    offset = new Vector3(0.0D, 1.0D, 0.0D);
    rotationAxis = new Vector3(0.0D, 1.0D, 0.0D);
    axisA = new Vector3(0.0D, 0.0D, 1.0D);
    axisB = new Vector3(0.0D, 0.0D, 1.0D);
    transform = new double[16];
    matrixBuffer = new float[16];
    bounds = new Bounds();
    scale2 = 1.0F;
  }

  /**
   * Binds texture paramInt, then draws paramMeshBuffers.vertexCount vertices as a triangle list
   * from float pointers.
   */
  protected static void drawMesh(int paramInt, MeshBuffers paramMeshBuffers,
      RenderContext paramRenderContext) {
    GL10 localGL10 = paramRenderContext.gl;
    paramRenderContext.bindTexture(paramInt);
    localGL10.glTexCoordPointer(2, GL10.GL_FLOAT, 0, paramMeshBuffers.texCoordBuffer);
    localGL10.glVertexPointer(3, GL10.GL_FLOAT, 0, paramMeshBuffers.vertexBuffer);
    localGL10.glDrawArrays(GL10.GL_TRIANGLES, 0, paramMeshBuffers.vertexCount);
  }

  @Override
  public final void onReset() {
    this.flipped = false;
    this.visible = true;
    this.drawFront = true;
    this.drawBack = true;
    this.drawMain = true;
    this.mirrored = false;
    this.delayRemaining = 0.0F;
    // animation is cleared, so it must be set again before render or updateBounds reads it.
    this.animation = null;
    // onReset sets state to -1, while a new sprite starts at 0.
    this.state = -1;
    this.elapsed = 0.0F;
    this.bounds.dirty = true;
    this.scale2 = 1.0F;
    this.animating = false;
    this.moving = false;
    setX(0.0F);
    setY(0.0F);
    setVelocityX(0.0F);
    setVelocityY(0.0F);
    this.velX = 0.0F;
    this.velY = 0.0F;
    this.posX = 0.0F;
    this.posY = 0.0F;
  }

  public void update(float paramFloat) {
    // While a delay is pending the sprite does not move; the step that crosses zero is spent on
    // the delay, so with 0.3 left and a step of 0.5 the delay ends at -0.2 and motion starts on
    // the next call.
    if (this.delayRemaining > 0.0F) {
      this.delayRemaining -= paramFloat;
      return;
    }
    if (this.animating) {
      setX(getX() + paramFloat * getVelocityX());
      // The vertical step uses the mean of getVelocityY() before and after gravity is added. For
      // example, 2.0 with gravity 0.5 and a step of 1 moves by 2.25.
      setY(getY() +
                 paramFloat * ((getVelocityY() + (getVelocityY() + this.gravity * paramFloat)) / 2.0F));
      this.angle2 += paramFloat * this.angularVel;
      // Velocity is raised only after x, y and the spin have used the old value, which keeps the
      // averaged vertical step correct.
      setVelocityY(getVelocityY() + this.gravity * paramFloat);
    }
    // Split motion runs independently of animating, so both can advance in the same call.
    if (this.moving) {
      this.phaseX += paramFloat * this.phaseVel;
      this.phaseY += paramFloat * this.scaleVel;
      this.posX += paramFloat * this.velX;
      this.posY += paramFloat * this.velY;
    }
  }

  public void render(RenderContext paramRenderContext, MatrixStack paramMatrixStack) {
    GL10 localGL10 = paramRenderContext.gl;
    if (!this.drawFront) return;
    ModelEntry localModelEntry = this.animation;
    // Sprites whose entry is marked as a bomb draw nothing here.
    if (localModelEntry.isBomb) return;
    if (this.mirrored) {
      float f1 = this.posX;
      float f2 = this.posY;
      paramMatrixStack.loadIdentity();
      Matrix4 localMatrix4 = paramMatrixStack.current();
      // The stored transform is row-major, as Matrix4.toDoubleArray writes it: index 4A+B is mAB.
      localMatrix4.m00 = this.transform[0];
      localMatrix4.m10 = this.transform[4];
      localMatrix4.m20 = this.transform[8];
      localMatrix4.m30 = this.transform[12];
      localMatrix4.m01 = this.transform[1];
      localMatrix4.m11 = this.transform[5];
      localMatrix4.m21 = this.transform[9];
      localMatrix4.m31 = this.transform[13];
      localMatrix4.m02 = this.transform[2];
      localMatrix4.m12 = this.transform[6];
      localMatrix4.m22 = this.transform[10];
      localMatrix4.m32 = this.transform[14];
      localMatrix4.m03 = this.transform[3];
      localMatrix4.m13 = this.transform[7];
      localMatrix4.m23 = this.transform[11];
      localMatrix4.m33 = this.transform[15];
      localGL10.glPushMatrix();
      localGL10.glTranslatef(getX(), getY(), 0.0F);
      // One uniform scale for both halves; the half offsets also grow with scale2, so the gap
      // keeps its proportion.
      float f3 = localModelEntry.speedFactor * this.scale2;
      float f4 = f1 * this.scale2;
      float f5 = f2 * this.scale2;
      if (this.drawMain) {
        // Each half pushes a copy of the stored transform, adds its own spin and pops, so the
        // second half starts from the same transform, not from the first half's rotation.
        paramMatrixStack.pushCopy();
        paramMatrixStack.rotate(this.phaseY, this.axisB);
        Matrix4.toFloatArray(paramMatrixStack.current(), this.matrixBuffer);
        localGL10.glPushMatrix();
        localGL10.glTranslatef(f4, f5, 0.0F);
        localGL10.glMultMatrixf(this.matrixBuffer, 0);
        localGL10.glScalef(f3, f3, f3);
        // flipped swaps which child mesh goes on the +offset side and which on the -offset side.
        if (this.flipped) {
          drawMesh(localModelEntry.textureIndex, localModelEntry.children[1], paramRenderContext);
        } else {
          drawMesh(localModelEntry.textureIndex, localModelEntry.children[0], paramRenderContext);
        }
        localGL10.glPopMatrix();
        paramMatrixStack.pop();
      }
      if (this.drawBack) {
        paramMatrixStack.pushCopy();
        paramMatrixStack.rotate(this.phaseX, this.axisA);
        Matrix4.toFloatArray(paramMatrixStack.current(), this.matrixBuffer);
        localGL10.glPushMatrix();
        localGL10.glTranslatef(-f4, -f5, 0.0F);
        localGL10.glMultMatrixf(this.matrixBuffer, 0);
        localGL10.glScalef(f3, f3, f3);
        if (this.flipped) {
          drawMesh(localModelEntry.textureIndex, localModelEntry.children[0], paramRenderContext);
        } else {
          drawMesh(localModelEntry.textureIndex, localModelEntry.children[1], paramRenderContext);
        }
        localGL10.glPopMatrix();
        paramMatrixStack.pop();
      }
      localGL10.glPopMatrix();
      return;
    }
    localGL10.glPushMatrix();
    localGL10.glTranslatef(getX(), getY(), 0.0F);
    // glRotatef reads angle2 in degrees about rotationAxis.
    localGL10.glRotatef(this.angle2, (float) this.rotationAxis.x, (float) this.rotationAxis.y,
                        (float) this.rotationAxis.z);
    float f2 = localModelEntry.speedFactor * this.scale2;
    float f1 = localModelEntry.speedFactor * this.scale2;
    float f3 = localModelEntry.speedFactor * this.scale2;
    localGL10.glScalef(f2, f1, f3);
    drawMesh(localModelEntry.textureIndex, localModelEntry.body, paramRenderContext);
    localGL10.glPopMatrix();
  }

  /**
   * Without an override this returns false; BodySprite overrides it.
   */
  public boolean canCollide(Collider collider, Transform2D paramTransform2D, Projectile paramProjectile,
      Transform2D paramTransform2D2) {
    return false;
  }

  /**
   * Without an override only the dirty flag is cleared, and the box keeps its old values.
   */
  public void updateBounds(MatrixStack paramMatrixStack, Vector3 paramVector3, Vector3 paramVector3_2) {
    this.bounds.dirty = false;
  }
}
